/*
 * On every pointer event seen in the Initial pass, reports whether any pointer is still down,
 * until the coroutine is cancelled.
 */
package app.core

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

private suspend fun AwaitPointerEventScope.pointerLoop(
    dispatch: (Boolean) -> Unit,
) {
    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Initial)
        dispatch(!event.allUp)
    }
}
