/*
 * Suspends on the source's load call and does nothing else.
 */
package app.core

internal class SuspendCallJob(private val source: SuspendSource) {

    suspend fun invokeSuspend() {
        source.load()
    }
}
