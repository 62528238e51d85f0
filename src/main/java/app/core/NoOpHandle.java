/*
 * dispose() does nothing, so it may be called any number of times. kind is only stored.
 */
package app.core;

/** A disposable effect's result with nothing to undo (LambdaAdapter kind 15: the observer stays on the new owner). */
public final class NoOpHandle {
    public final int kind;

    public NoOpHandle(int kind) {
        this.kind = kind;
    }

    public void dispose() {
    }
}
