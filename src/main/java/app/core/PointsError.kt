/*
 * Each constant carries the exact key string the server sends, so a lookup must match the key
 * exactly.
 */
package app.core

/** A refused points redeem; [key] is the control plane's `{"error": key}` (PointsErrorBody). */
enum class PointsError(@JvmField val key: String) {
    InvalidRequest("invalid_request"),
    InsufficientPoints("insufficient_points"),
    PointsDisabled("points_disabled"),
    RateLimited("rate_limited"),
    InternalError("internal_error");

    companion object {
        /**
         * Lists the constants in declaration order, built once when the companion loads.
         */
        @JvmField
        val ALL: List<PointsError> = entries.toList()
    }
}
