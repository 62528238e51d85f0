/*
 * Owns one AuthEventSource, created with the view model and kept for its whole life.
 */
package app.core

import androidx.lifecycle.ViewModel

/** The activity-scoped view model that holds the auth screens' [AuthEventSource]. */
class AuthHostViewModel : ViewModel() {
    @JvmField
    val events = AuthEventSource()
}
