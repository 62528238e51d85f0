/*
 * Job handler whose behaviour is chosen by kind. Kind 0 reports itself as completing and, on
 * failure, fails the pending continuation with a cause built from the parent job; any other kind
 * ignores the failure and resumes the continuation with UnitMarker.INSTANCE. For a reusable
 * continuation, kind 0 first races on the delegate's STATE field with compare-and-set so another
 * thread's claim and this cancellation settle on one outcome.
 */
package app.core;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ResumeHandler extends AbstractJobBase {
    public final int kind;
    public final PendingContinuation job;

    public ResumeHandler(PendingContinuation job, int kind) {
        this.kind = kind;
        this.job = job;
    }

    @Override
    public final boolean isCompleting() {
        // Only kind 0 reports true; every other kind reports false.
        switch (this.kind) {
            case 0:
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        switch (this.kind) {
            case 0:
                {
                    ParentJob parent = getJob();
                    PendingContinuation continuation = this.job;
                    Throwable cause = continuation.createCause(parent);
                    // Reusable continuations loop until the delegate's state is settled: an unset
                    // state receives the cause, a stored Throwable ends the work, and any other
                    // state is cleared before completing.
                    if (continuation.isReusable()) {
                        ReusableContinuation delegate = (ReusableContinuation) continuation.delegate;
                        // Hand the cause to an unset delegate, or clear a claimed state before completing
                        claim: while (true) {
                            AtomicReferenceFieldUpdater updater = ReusableContinuation.STATE;
                            Object state = updater.get(delegate);
                            MarkerToken unset = DispatchedStates.UNSET;
                            if (Objects.equals(state, unset)) {
                                do {
                                    // Storing the cause in an unset delegate returns without
                                    // completing here; if the compare-and-set fails because the
                                    // state changed, the outer loop re-examines the new state.
                                    if (updater.compareAndSet(delegate, unset, cause)) {
                                        return;
                                    }
                                } while (updater.get(delegate) == unset);
                                continue;
                            }
                            if (state instanceof Throwable) {
                                // A Throwable already stored means the failure is already
                                // recorded, so nothing more is done.
                                return;
                            }
                            do {
                                // Clearing the claimed state to null breaks out to complete
                                // exceptionally; a failed compare-and-set after the state changed
                                // retries from the top.
                                if (updater.compareAndSet(delegate, state, null)) {
                                    break claim;
                                }
                            } while (updater.get(delegate) == state);
                        }
                    }
                    continuation.completeExceptionally(cause);
                    // cleanup runs only for non-reusable continuations.
                    if (!continuation.isReusable()) {
                        continuation.cleanup();
                    }
                    return;
                }
            default:
                this.job.resumeWith(UnitMarker.INSTANCE);
                return;
        }
    }
}
