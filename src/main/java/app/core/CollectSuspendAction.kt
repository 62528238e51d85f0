/*
 * Collects the source's events through an EventForwarder for the sink and suspends until
 * collection ends.
 */
package app.core

class CollectSuspendAction(
    private val source: ItemSource,
    private val sink: EventSink,
) {
    suspend operator fun invoke() {
        source.events.collect(EventForwarder(1, sink))
    }
}
