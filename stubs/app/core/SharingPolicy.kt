package app.core

import kotlinx.coroutines.flow.SharingStarted

/** Stand-in for kotlinx-coroutines' SharingStarted under the shrunk name the view models call: 0 eagerly, 1 lazily, else while subscribed (5 s). */
object SharingPolicy {
    fun of(kind: Int): SharingStarted = when (kind) {
        0 -> SharingStarted.Eagerly
        1 -> SharingStarted.Lazily
        else -> SharingStarted.WhileSubscribed(5_000)
    }
}
