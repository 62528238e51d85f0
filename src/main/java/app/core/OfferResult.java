package app.core;

/**
 * The carrier lane's answer to an offer (MSG 20's {@code carrier_msg_result}): NOT_APPLICABLE when no lane
 * takes it, UNCHANGED for the token the lane already holds, STARTED or REFRESHING when the lane starts on it
 * (REFRESHING when it replaces a running one), START_FAILED when the lane could not start, EXPIRED for a token
 * that fails attestation or runs out within a minute.
 */
public enum OfferResult {
    NOT_APPLICABLE,
    UNCHANGED,
    STARTED,
    REFRESHING,
    START_FAILED,
    EXPIRED
}
