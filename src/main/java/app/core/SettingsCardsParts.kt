/*
 * Supplies composable slot lambdas and one data holder for the settings list. TitleContent draws
 * its title as a single text, ContentBlock forwards to an optional inner lambda, and
 * ServerWithLatency pairs a server with a latency reading.
 */
package app.core

import com.jalsavik.aegissole.core.server.ServerConfig

// SettingsComposable's lambdas and plain types, written from their callers: the list item's title
// (kind 0's TitleContent and its content block) and the server rows' item (kind 2's ServerWithLatency).

/** The list item's title slot: the title as text. */
class TitleContent(@JvmField val title: String, @JvmField val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // The composer argument must be a CoroutineScope3 or the cast throws; every other text
        // parameter is left at its zero or null default.
        TextComposable2.Text(title, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer as CoroutineScope3,
            0, 0, 131070)
        return UnitMarker.INSTANCE
    }
}

/** A list item slot running the content it was given (nothing for none). */
class ContentBlock(@JvmField val kind: Int, @JvmField val content: Function2<Any?, Any?, Any?>?) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // With no content the slot emits nothing, yet it still returns the unit marker just as a
        // filled slot does.
        content?.invoke(composer, changed)
        return UnitMarker.INSTANCE
    }
}

/** A server row's item: the server and its measured latency (null before a probe). */
data class ServerWithLatency(@JvmField val server: ServerConfig, @JvmField val latencyMs: Long?)
