/*
 * Applies one event to a MutableStateFlow by ordinal. Ordinal 0 collects the source into it, 1
 * does nothing, and 2 sets the value, except the reset sentinel, which throws. Any other ordinal
 * throws ParcelReadException.
 */
package app.core

import kotlinx.coroutines.flow.MutableStateFlow

class StateFlowEmitter(
    private val source: Flow,
    private val stateFlow: MutableStateFlow<Any?>,
    private val value: Any?
) {
    suspend fun invoke(emitEvent: EmitEvent) {
        when (emitEvent.ordinal) {
            0 -> source.collect(stateFlow)
            1 -> {}
            2 -> if (value === ResetSentinel.sentinel) {
                throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
            } else {
                stateFlow.setValue(value)
            }
            else -> throw ParcelReadException(0)
        }
    }
}
