/*
 * Fixes the outcome name to local_offline and passes the code and elapsed time through as given.
 */
package app.core;

/**
 * The device itself has no usable network ([code] is the errno that said so, or 0): the selector
 * stops trying and puts no route into cooldown.
 */
public final class ProbeOffline extends ProbeOutcome {
    public ProbeOffline(int code, long elapsedMs) {
        super("local_offline", code, elapsedMs);
    }
}
