/*
 * A one-argument function whose behaviour is fixed by kind: 0 turns a key event into a focus move,
 * 1 runs a block on the view handler's thread, and any other kind builds a FocusTextInputHandler
 * for a coroutine scope. Key handling first asks the focus owner to dispatch with the focused
 * rect. For the two sequential directions it can then search Android views outside this view with
 * FocusFinder. As a last step it clears focus and dispatches again without a rect.
 */
package app.core

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import kotlinx.coroutines.CoroutineScope

class KeyFocusHandler(
    private val kind: Int,
    private val view: FocusController
) : Function1<Any?, Any?> {
    override operator fun invoke(arg: Any?): Any {
        return when (kind) {
            0 -> handleKey(arg as KeyEventWrapper)
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val r = arg as () -> Unit
                val handler: Handler? = view.handler
                // Runs inline when already on the handler's looper; otherwise posts it. With no
                // handler both sides are null only if the current thread has no looper, so it then
                // runs inline, else the post is skipped.
                if (handler?.looper == Looper.myLooper()) {
                    r()
                } else {
                    view.handler?.post(r)
                }
                Unit
            }
            else -> {
                val scope = arg as CoroutineScope
                FocusTextInputHandler(view, view.textInputService, scope)
            }
        }
    }

    private fun handleKey(event: KeyEventWrapper): Boolean {
            val nativeKey = event.nativeKeyEvent
            val keyCode = KeyEventUtils.toKey(nativeKey)
            // Maps the key to a FocusDirection; up gives value 2 with Shift held and 1 otherwise,
            // and several keys share one value.
            val direction: FocusDirection? = when {
                KeyCodes.matches(keyCode, KeyCodes.up) ->
                    FocusDirection(if (nativeKey.isShiftPressed) 2 else 1)
                KeyCodes.matches(keyCode, KeyCodes.down) -> FocusDirection(4)
                KeyCodes.matches(keyCode, KeyCodes.right) -> FocusDirection(3)
                KeyCodes.matches(keyCode, KeyCodes.left) ||
                    KeyCodes.matches(keyCode, KeyCodes.tab) -> FocusDirection(5)
                KeyCodes.matches(keyCode, KeyCodes.next) ||
                    KeyCodes.matches(keyCode, KeyCodes.prev) -> FocusDirection(6)
                KeyCodes.matches(keyCode, KeyCodes.home) ||
                    KeyCodes.matches(keyCode, KeyCodes.end) ||
                    KeyCodes.matches(keyCode, KeyCodes.pageUp) -> FocusDirection(7)
                KeyCodes.matches(keyCode, KeyCodes.enter) ||
                    KeyCodes.matches(keyCode, KeyCodes.space) -> FocusDirection(8)
                else -> null
            }
        if (direction == null) return false
        // Unmapped keys and any action other than code 2 are left unhandled.
        if (KeyEventUtils.action(nativeKey) != 2) return false
        val directionValue = direction.value
        val androidDirection = FocusDirections.toAndroidDirection(directionValue)
        val focusedRect = view.focusedRect()
        val focusOwner = view.focusOwner
        val retry = (focusOwner as FocusOwnerImpl).dispatch(directionValue, focusedRect, FocusMoveCallback(direction, 1))
        // A null dispatch result also counts as handled.
        if (retry ?: true) return true
        // Only the two sequential directions may leave the composed hierarchy.
        if (!(directionValue == 1 || directionValue == 2)) {
            return false
        }
        if (androidDirection != null) {
            val focusFinder = FocusFinder.getInstance()
            var found: View? = view
            val containerView: View? = view
            // Repeats FocusFinder from the last hit until it gets null, this view, or a view not
            // nested inside it; hits nested inside this view are skipped by searching again from
            // them.
            while (true) {
                if (found == null) break
                val root = view.rootView as ViewGroup
                found = focusFinder.findNextFocus(root, found, androidDirection)
                if (found == null) continue
                if (found == containerView) break
                var parent: ViewParent? = found.parent
                var ancestorOfSearch = false
                while (parent != null) {
                    if (parent === containerView) {
                        ancestorOfSearch = true
                        break
                    }
                    parent = parent.parent
                }
                if (!ancestorOfSearch) break
            }
            if (found == containerView) found = null
            if (found != null) {
                // Shifts the focused rect from this view's window position into the found view's,
                // e.g. this view at (0,100) and found at (0,300) offsets it by (0,-200).
                val rect: Rect = focusedRect?.let { FocusRects.toRect(it) }
                    ?: throw IllegalStateException("Invalid rect")
                val loc = view.locationBuffer
                found.getLocationInWindow(loc)
                val foundX = loc[0]
                val foundY = loc[1]
                view.getLocationInWindow(loc)
                rect.offset(
                    loc[0] - foundX,
                    loc[1] - foundY
                )
                if (FocusDirections.requestFocus(found, androidDirection, rect)) return true
            }
        }
        val focusOwnerImpl = view.focusOwner
        // If clearing focus fails the key is still consumed; otherwise dispatch is retried with no
        // rect.
        if (!(focusOwnerImpl as FocusOwnerImpl).clearFocus(directionValue, false, false)) return true
        val retry2 = (view.focusOwner as FocusOwnerImpl).dispatch(directionValue, null, FocusMoveCallback(direction, 0))
        return retry2 ?: true
    }
}
