/*
 * Keeps the pinned residential host id in a StateFlow. pin replaces any earlier host and unpin
 * resets to null. Because StateFlow conflates and skips equal writes, readers see only the latest
 * value.
 */
package app.core

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The residential host the user's exit is pinned to, shared by the consumer that pins it after a
 * successful dial and the server catalog that unpins it when the residential selection ends.
 */
class ResidentialActiveHost {
    private val pinned = MutableStateFlow<String?>(null)

    /** The pinned host id, or null. */
    @JvmField
    val state: StateFlow<String?> = pinned.asStateFlow()

    fun pin(hostId: String) {
        pinned.value = hostId
    }

    fun unpin() {
        pinned.value = null
    }
}
