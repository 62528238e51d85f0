/*
 * A mutable boolean box that starts false. The constructor's int argument is ignored.
 */
package app.core;

/** Set when the primary relay failed early, so the secondary starts at once. */
public final class ActionFlag {
    public boolean flag;

    public ActionFlag(int unused) {
    }
}
