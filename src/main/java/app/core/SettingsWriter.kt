package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Writes the value on the IO dispatcher. */
class SettingsWriter(private val key: String, private val value: Int) {
    /**
     * Suspends the caller until persist finishes on IO.
     */
    suspend fun run() = withContext(Dispatchers.IO) { persist(key, value) }
}
