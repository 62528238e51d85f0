/*
 * Forwards the load-status source and health predicate to watchSource unchanged.
 */
package app.core

suspend fun probeDispatch(
    source: Source<LoadStatus>,
    healthy: Predicate
) {
    watchSource(source, healthy)
}
