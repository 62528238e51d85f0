/*
 * Thrown when a state matches no branch, always with the same fixed message.
 */
package app.core;

/** A state no branch maps (Kotlin's NoWhenBranchMatchedException under the callers' name). */
public final class UnexpectedStateException extends IllegalStateException {
    public UnexpectedStateException(int unused) {
        super("no branch for the state");
    }
}
