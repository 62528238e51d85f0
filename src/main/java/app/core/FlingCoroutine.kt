/*
 * Wraps x and y in an Offset and passes it to the receiver's listener.
 */
package app.core

import androidx.compose.foundation.gestures.a
import androidx.compose.ui.geometry.Offset

private suspend fun flingCoroutine(
    receiver: FlingReceiver,
    x: Float,
    y: Float,
) {
    receiver.listener.a(Offset(x, y))
}
