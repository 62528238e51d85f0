package app.core

/** Hands [event] to [sink], then runs [callback] if there is one. */
internal class CompletionRunner(
    private val sink: EventSink,
    private val event: Event,
    private val callback: CompletionCallback?,
) {
    suspend fun run() {
        // The callback runs only after send returns; if send throws, it never runs.
        sink.send(event)
        callback?.onComplete()
    }
}
