/*
 * Runs the given edit on the preferences, sets an AtomicBoolean reached through its result to
 * true, and returns that result.
 */
package app.core

import androidx.datastore.preferences.core.MutablePreferences
import java.util.concurrent.atomic.AtomicBoolean

suspend fun preferencesUpdate(
    diff: MutablePreferences,
    ref: suspend (MutablePreferences) -> Any?,
): MutablePreferences {
    val prefs = ref.invoke(diff) as MutablePreferences
    (prefs.b.f as AtomicBoolean).set(true)
    return prefs
}
