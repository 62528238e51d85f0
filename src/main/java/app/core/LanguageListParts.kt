/*
 * Sets the app language when a row is clicked, and draws each row's label with a mark on the
 * current language.
 */
package app.core

import androidx.core.os.LocaleListCompat

// The language list's pieces that LanguageListContent names, written from its use: a row's click and a row's content.

/** A language row's click (kind 8): the app's language becomes [code] ("" follows the system), then [onSelect]. */
class TaskRunnable(@JvmField val kind: Int, @JvmField val code: String, @JvmField val onSelect: UiAction) : Clock3 {
    override fun now(): Any? {
        // An empty locale list means no app-specific language, so the system language applies.
        AppLocales.setApplicationLocales(if (code.isEmpty()) LocaleListCompat.getEmptyLocaleList() else LocaleListCompat.forLanguageTags(code))
        onSelect.invoke()
        return UnitMarker.INSTANCE
    }
}

/**
 * A language row's content: its label, marked when [code] is the first of the current language tags ([current];
 * zh-Hans and zh-Hant stand for zh-CN and zh-TW).
 */
class LanguageRow(@JvmField val labelId: Int, @JvmField val current: String, @JvmField val code: String) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as CoroutineScope3
        // Only the first tag counts: with current "zh-Hans,en", first is "zh-Hans", so the zh-CN
        // row is the one marked.
        val first = current.substringBefore(',')
        val chosen = code == first || (code == "zh-CN" && first == "zh-Hans") || (code == "zh-TW" && first == "zh-Hant")
        val label = Flows.stringResource(labelId, c)
        // The check mark is prepended to the resolved label, so the chosen row differs from the
        // others only by that prefix.
        text(c, if (chosen) "✓ $label" else label)
        return UnitMarker.INSTANCE
    }
}
