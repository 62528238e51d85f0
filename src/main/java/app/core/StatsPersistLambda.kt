/*
 * Persists a stats batch on the IO dispatcher, logging and swallowing any failure instead of
 * rethrowing it.
 */
package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun statsPersist(
    parent: StatsIngester,
    tailCont: StatsBatch,
): Unit =
    try {
        withContext(Dispatchers.IO) {
            parent.persist(tailCont)
        }
    } catch (t: Throwable) {
        Logs.error(t, "StatsIngester: persist failed")
    }
