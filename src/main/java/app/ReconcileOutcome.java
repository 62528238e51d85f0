/*
 * Names the three ways one owner's cleanup reconciliation can end. The constants carry no data, so
 * callers tell them apart only by identity.
 */
package app;

/**
 * What PushRegistrar.reconcileOwner reports for one owner's push cleanup debts
 * (PushRegistrationCleanupWorker): every debt settled, some cleanups failed, or the owner's debts
 * could not be read.
 */
public enum ReconcileOutcome {
    COMPLETE,
    PARTIAL_FAILURE,
    LISTING_FAILED
}
