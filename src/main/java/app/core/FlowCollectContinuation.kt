/*
 * Collects the source through a processor action wrapping the given collector.
 */
package app.core

suspend fun flowCollect(source: Source1, collector: FlowProcessor) {
    AppHelpers.collectFlow(source, ProcessorAction(collector, null))
}
