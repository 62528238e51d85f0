/*
 * Turns process lifecycle changes into a flow of foreground flags, true while the process is at
 * least STARTED, and removes the observer when collection ends.
 */
package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * 前后台状态收集：进程至少处于 STARTED 时发出 true。
 */
class LifecycleCollector {
    fun collect(): Flow<Boolean> = callbackFlow {
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        val observer = LifecycleEventObserver { source, _ ->
            trySend(source.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
        }
        lifecycle.addObserver(observer)
        // Sends the current state at once, so collectors get a value before any lifecycle event.
        trySend(lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
        awaitClose { lifecycle.removeObserver(observer) }
    }
}
