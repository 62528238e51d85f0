/*
 * Two results of an attempt: it finished, or it failed in a way that can be retried.
 */
package app.core;

public enum RetryOutcome {
    Completed,
    RetryableFailure
}
