/*
 * Gives the two outcomes a caller picks between; it has only these constants.
 */
package app.core;

/** Whether a saved session snapshot is restored for its owner or deleted (DispatchTask kind 14, ActionTask kind 4). */
public enum RestoreDecision {
    RESTORE,
    REJECT_AND_DELETE
}
