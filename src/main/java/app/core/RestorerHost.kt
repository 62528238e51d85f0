/*
 * Exposes the single auth manager its implementer holds, read as a property.
 */
package app.core

/** What restores the stored session at start ([SessionRestorer]): the application, which holds the auth manager. */
interface RestorerHost {
    val authManager: AuthManager
}
