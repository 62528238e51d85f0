/*
 * Fixes the outcome name to success and the code to 200; only the elapsed time varies.
 */
package app.core;

/**
 * The endpoint answered exactly 200 at the probed URL; the selector takes it.
 */
public final class ProbeSuccess extends ProbeOutcome {
    public ProbeSuccess(long elapsedMs) {
        super("success", 200, elapsedMs);
    }
}
