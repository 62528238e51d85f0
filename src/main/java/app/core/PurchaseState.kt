/*
 * Sealed with a single object case, so a when over it needs only the Idle branch.
 */
package app.core

/** Progress of an in-app purchase. Purchases happen on the web, so the app only ever holds Idle. */
sealed class PurchaseState {
    object Idle : PurchaseState()
}
