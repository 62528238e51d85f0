package app.core

import kotlinx.coroutines.flow.FlowCollector

/** Emits [items] into the given collector. */
internal class ListDispatcher(
    private val items: List<Any?>,
) {
    suspend fun dispatch(collector: FlowCollector<Any?>) {
        // All ordering and suspension come from emitEach; this class only holds the list.
        emitEach(items, collector)
    }
}
