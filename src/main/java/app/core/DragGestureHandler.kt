/*
 * While the scope is active, takes drag events one at a time and handles each with thresholds
 * converted to pixels. On any exit, the current drag is cleared.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class DragGestureHandler(
    private val gesture: GestureController
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            while (scope.coroutineContext.isActive) {
                // This suspends until an event arrives. Any other event type throws.
                val event = gesture.events.receive() as DragEvent
                val start = gesture.density.toPx(DragThresholds.start)
                val end = gesture.density.toPx(DragThresholds.end)
                gesture.handle(gesture.listener, event, start, end)
            }
        } finally {
            gesture.currentDrag = null
        }
    }
}
