/*
 * Keeps one state flow holding either a Lifecycle value or, from the sized constructor, an
 * IntArray of per-table version counters. bumpTableVersions casts the state to the array and
 * setState casts it to Lifecycle, so each must match the constructor used.
 */
package app.core

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class InvalidationTracker2 {
    val state: MutableStateFlow<Any?>

    constructor() {
        state = MutableStateFlow<Any?>(Uninitialized)
    }

    constructor(tableCount: Int) {
        state = MutableStateFlow<Any?>(IntArray(tableCount))
    }

    val currentState: Lifecycle
        get() = state.value as Lifecycle

    suspend fun collect(collector: FlowCollector<Any?>): Nothing {
        state.collect(collector)
    }

    fun bumpTableVersions(tableIds: Set<Int>) {
        // An empty set returns without touching the flow.
        if (tableIds.isEmpty()) return
        state.update { current ->
            val list = current as IntArray
            // A new array is built, so ids {1} on [3,5] yield [3,6].
            IntArray(list.size) { i ->
                if (i in tableIds) current[i] + 1 else current[i]
            }
        }
    }

    /**
     * Replaces the current state with [newState], unless the current one is an [IdleState] or
     * data of the same or a newer version.
     */
    fun setState(newState: Lifecycle) {
        state.update { current ->
            val curr = current as Lifecycle;
            when (curr) {
                is IdleState -> curr
                Uninitialized -> newState
                is VersionedData -> {
                    // An equal version keeps the current data; only a strictly higher one replaces
                    // it.
                    if (newState.version > curr.version) {
                        newState
                    } else {
                        curr
                    }
                }

                is ReadFailure -> newState
            }
        }

    }
}
