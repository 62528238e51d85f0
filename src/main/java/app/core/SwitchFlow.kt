/*
 * A single Flow class picks its collect behaviour from kind and casts block and target to whatever
 * that kind expects. Kind 0 runs block as a flow body under a context-checked collector, then
 * collects target as a state flow. Kind 1 feeds block's emissions to a handler tied to an emit
 * condition and ends quietly only on that handler's own abort. Kinds 2 and 4 combine the latest
 * values of block's flows through target's transform. Kind 3 and any other kind forward a stream
 * through a handler built from target.
 */
package app.core

import kotlinx.coroutines.flow.MutableStateFlow

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector as KFlowCollector

class SwitchFlow(
    private val kind: Int,
    private val block: Any,
    private val target: Any
) : Flow<Any?> {
    override suspend fun collect(internal: KFlowCollector<Any?>) {
        when (kind) {
            0 -> {
                val sc = ContextCheckedCollector(internal, currentCoroutineContext())
                try {
                    (block as suspend KFlowCollector<Any?>.() -> Unit)(sc)
                } finally {
                    // Releases the collector even if the block throws, and does so before target
                    // is collected.
                    sc.releaseIntercepted()
                }
                (target as MutableStateFlow<Any?>).collect(internal)
            }
            1 -> {
                val sc = SuspendHandler(3, target as EmitCondition, internal)
                try {
                    (block as SwitchFlow).collect(sc)
                } catch (e: CollectionAbortedException) {
                    // Only swallow the abort raised by this collector
                    if (e.owner !== sc) throw e
                    currentCoroutineContext().ensureActive()
                }
            }
            2 -> {
                val shared = block as Array<Flow<Any?>>
                Channels.combineLatest(internal, NullArrayFactory, CombineStep(1, null, target as ValuesTransform), shared)
            }
            3 -> {
                val handler = SuspendHandler(7, internal, target as Array<String>)
                (block as EventStream).collect(handler)
            }
            4 -> {
                val shared = block as Array<Flow<Any?>>
                Channels.combineLatest(internal, FlowArrayFactory(0, shared), CombineStep(2, null, target as ArrayTransform), shared)
            }
            else -> {
                val handler = SuspendHandler(13, internal, target as StateMapper)
                (block as StateStream).collect(handler)
            }
        }
    }
}
