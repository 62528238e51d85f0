/*
 * Fixes the outcome label to "timeout" and passes 0 as the middle value; only the elapsed time
 * varies.
 */
package app.core;

/**
 * The probe ran out of its time before the endpoint answered.
 */
public final class TimeoutResult extends ProbeOutcome {
    public TimeoutResult(long elapsedMs) {
        super("timeout", 0, elapsedMs);
    }
}
