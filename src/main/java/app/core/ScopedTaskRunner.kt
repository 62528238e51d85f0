/*
 * Runs the gesture scope's forEachGesture loop with a GestureLoop built from the coroutine scope,
 * callbacks and press state.
 */
package app.core

import kotlinx.coroutines.CoroutineScope

class ScopedTaskRunner(
    private val gestureScope: GestureScope,
    private val onPress: suspend (Any?, Any?) -> Unit,
    private val onTap: (Any?) -> Unit,
    private val pressState: PressState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        gestureScope.forEachGesture(GestureLoop(scope, onPress, onTap, pressState))
    }
}
