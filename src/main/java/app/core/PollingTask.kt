package app.core

internal class PollingTask(
    private val source: PendingSource
) {
    suspend operator fun invoke(scope: Emitter) {
        // Emits values until the source has none left.
        while (true) {
            // A null from poll ends the loop, so null itself is never emitted.
            val value = source.poll() ?: break
            scope.emit(value)
        }
    }
}
