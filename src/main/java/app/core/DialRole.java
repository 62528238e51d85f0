/*
 * The constant names are lower case, so name() yields baseline or challenger exactly.
 */
package app.core;

/** Which path a dial is: the baseline exit or a challenger tried against it (sent as dial_role). */
public enum DialRole {
    baseline,
    challenger
}
