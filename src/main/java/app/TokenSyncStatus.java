/*
 * Names the four results of one token registration. Of these, only RETRIABLE_ERROR calls for
 * another attempt, and none of them carries data.
 */
package app;

/**
 * What PushRegistrar.registerToken reports for one push token (PushTokenSyncWorker): the control plane
 * holds it, a newer token took its place, the attempt failed in a way worth retrying, or the token
 * (or the request) is refused for good.
 */
public enum TokenSyncStatus {
    CONFIRMED,
    SUPERSEDED,
    RETRIABLE_ERROR,
    INVALID
}
