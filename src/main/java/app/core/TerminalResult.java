/*
 * Immutable holder of one refusal reason string, set once by the constructor.
 */
package app.core;

/** A terminal outcome found for a residential request: the dial is refused with its reason. */
public final class TerminalResult {
    public final String reason;

    public TerminalResult(String reason) {
        this.reason = reason;
    }
}
