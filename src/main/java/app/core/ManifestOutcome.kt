/*
 * A plain enum whose declared order is FETCHED, REJECTED, UNAVAILABLE.
 */
package app.core

/** How a signed-manifest fetch ended: accepted, fetched but refused, or not reachable at all. */
enum class ManifestOutcome {
    FETCHED,
    REJECTED,
    UNAVAILABLE,
}
