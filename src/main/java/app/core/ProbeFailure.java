/*
 * Fixes the outcome name to failure and passes the caller's code and elapsed time through as
 * given.
 */
package app.core;

/**
 * The endpoint could not be reached: [code] 2 for an I/O error, 3 for any other error the probe
 * threw. The selector moves on to the next route.
 */
public final class ProbeFailure extends ProbeOutcome {
    public ProbeFailure(int code, long elapsedMs) {
        super("failure", code, elapsedMs);
    }
}
