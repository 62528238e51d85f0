/*
 * A mutable holder of two untyped fields, set and read by the code that uses it.
 */
package app.core;

/** Holds the status listener a bridge session reports to; or (e) the future an auth route selection completes. */
public final class ConfigHolder2 {
    public Object listener;
    public Object e;
}
