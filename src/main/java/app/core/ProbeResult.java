/*
 * A plain enum with no fields or methods. Its constants are told apart by name, so renaming one
 * changes what valueOf matches, and reordering them shifts ordinal().
 */
package app.core;

/**
 * The carrier lane's answer to an offer (MSG 20's {@code carrier_msg_result}; the app side reads it back by
 * name): NOT_APPLICABLE when the session's lane does not take it (no carrier endpoint, another server, another
 * session), UNCHANGED for a token the lane need not replace, STARTED or REFRESHING when the lane starts an
 * install on it (REFRESHING when one is already running), START_FAILED when no install could be started,
 * EXPIRED for a token that fails attestation or whose lease runs out within a minute (ConnectActionRequest
 * case 0). Also the app side's outcome of a carrier start (CarrierStartCoroutine).
 */
public enum ProbeResult {
    NOT_APPLICABLE,
    UNCHANGED,
    STARTED,
    REFRESHING,
    START_FAILED,
    EXPIRED
}
