/*
 * Walks the registered handlers in store order and, for each one, visits its ancestors with a new
 * ScreenLambda built from the focus target.
 */
package app.core

internal class EventDispatcher {
    val handlers = ItemStore<EventHandler?>(arrayOfNulls(16))

    suspend fun dispatch(focus: FocusTarget) {
        val items = handlers.content
        val size = handlers.size
        // Only the first size slots are read; the 16-slot backing array may hold unused null slots
        // past them.
        repeat(size) {
            val handler = items[it] as EventHandler
            val modifier = ScreenLambda(6, focus)
            visitAncestors(handler, modifier)
        }
    }
}
