/*
 * Holds at most one event in a MutableStateFlow; consume reads it and resets it to null.
 */
package app.core

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The auth screens' event hub, kept by [AuthHostViewModel]: one pending event at a time, taken by the
 * screen that handles it. Nothing in this version posts one.
 */
class AuthEventSource {
    /**
     * Null means no event, so consume returns null when nothing is pending.
     */
    private val pending = MutableStateFlow<Any?>(null)

    /** Takes the pending event, if any, leaving none. */
    fun consume(): Any? {
        val event = pending.value
        pending.value = null
        return event
    }
}
