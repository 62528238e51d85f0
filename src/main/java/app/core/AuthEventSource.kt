package app.core

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The auth screens' event hub, kept by [AuthHostViewModel]: one pending event at a time, posted by
 * whoever has one for the auth flow and taken by the screen that handles it.
 */
class AuthEventSource {
    private val pending = MutableStateFlow<Any?>(null)

    val events: StateFlow<Any?> get() = pending

    fun post(event: Any) {
        pending.value = event
    }

    /** Takes the pending event, if any, leaving none. */
    fun consume(): Any? {
        val event = pending.value
        pending.value = null
        return event
    }
}
