/*
 * Holds two constants whose names RoutingSettings also writes to and reads from preferences, so
 * renaming one changes what stored values mean.
 */
package app.core;

/** The routing mode: Smart routes by the app's rules, Global sends all traffic through the tunnel. */
public enum ResultItem {
    Smart,
    Global
}
