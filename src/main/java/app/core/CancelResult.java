/*
 * Pairs a cancelled flag with an optional CancellationException, and exposes two shared instances
 * for the plain cancelled and not-cancelled cases.
 */
package app.core;

import java.util.concurrent.CancellationException;

public final class CancelResult {
    public static CancelResult NOT_CANCELLED;
    public static CancelResult CANCELLED;
    public final boolean cancelled;
    public final CancellationException exception;

    static {
        // When FutureSupport.captureCauses is true, both shared instances stay null. Otherwise
        // they are preallocated results that carry no exception.
        if (FutureSupport.captureCauses) {
            NOT_CANCELLED = null;
            CANCELLED = null;
        } else {
            NOT_CANCELLED = new CancelResult(false, null);
            CANCELLED = new CancelResult(true, null);
        }
    }

    public CancelResult(boolean cancelled, CancellationException cancellationException) {
        this.cancelled = cancelled;
        this.exception = cancellationException;
    }
}
