/*
 * Suspends on the source's fetch and returns its result unchanged.
 */
package app.core

suspend fun suspendDelegate(source: SuspendSource): Any? {
    return source.fetch()
}
