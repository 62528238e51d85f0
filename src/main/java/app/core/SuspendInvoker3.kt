package app.core

import kotlinx.coroutines.flow.FlowCollector

// Hands this source's payload to the handler.
internal suspend fun EventSource.dispatchPayload(handler: PayloadHandler) {
    // The handler receives the payload as it is, with nothing filtered or copied here.
    handler.invoke(payload)
}

// Emits the first value that isn't Options.EMPTY, or Options.EMPTY when every value is.
internal suspend fun FlowCollector<Option>.emitFirstNonDefault(values: Array<out Option>) {
    // Only the first non-EMPTY value counts; later ones are ignored even if they differ.
    val selected = values.firstOrNull { item -> item != Options.EMPTY } ?: Options.EMPTY
    emit(selected)
}
