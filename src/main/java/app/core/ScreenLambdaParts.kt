/*
 * Bridges screen code to SettingsScreenKt and the theme, progress and text views. It forwards
 * settings rows, draws numbered steps and a download bar with a percentage, and turns a language
 * click into onSelect. It also renames the update states and their fields for the forced-update
 * details.
 */
package app.core

import com.jalsavik.aegissole.R
import com.jalsavik.aegissole.core.update.UpdateManifest

// The app's pieces ScreenLambda names: the settings rows and the language choices it draws from
// SettingsScreenKt, the import card's numbered steps, the update's download progress, the language option's click,
// the buttons' contents, and the update states under its names.

/** The settings screen's rows (SettingsScreenKt.SettingsSection) and its language choices. */
object SettingsRows {
    @JvmField
    val choices: List<LanguageOption> = SettingsScreenKt.languageOptions

    @JvmStatic
    fun row(
        icon: Any?, title: String, subtitle: String?, subtitleColor: Long, onClick: Any?, showChevron: Boolean,
        trailingText: String?, composer: Any?, changed: Int, defaults: Int,
    ) {
        // When asFunction0 returns null, SettingsSection gets a null action instead of a no-op
        // one.
        val click = ModifierFactory.asFunction0(onClick)
        val action = if (click == null) null else object : zR {
            override fun invoke(): Any? = click.invoke()
        }
        SettingsScreenKt.SettingsSection(icon as XV?, title, subtitle, subtitleColor, action, showChevron, trailingText, composer as uv,
            changed, defaults)
    }
}

/** One numbered step of the import card: its number, then its text. */
fun ThemeViews.stepRow(number: Int, text: String, composer: Any?, changed: Int) {
    val c = composer as CoroutineScope3
    val row = c.emit("row")
    // Both texts are emitted into the row between push and pop; the finally keeps pop paired with
    // push even if drawing throws.
    c.push(row)
    try {
        TextViews.text("$number.", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, typeScale(c).bodyMedium, c, 0, 0, 65534)
        TextViews.text(text, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, typeScale(c).bodyMedium, c, 0, 0, 65534)
    } finally {
        c.pop()
    }
}

/** The update's download progress: the bar, then the label with the percentage. */
fun UpdateViews.downloadProgress(progress: Float, downloaded: Long, total: Long, label: String, modifier: Any?, composer: Any?, changed: Int) {
    val c = composer as CoroutineScope3
    ProgressIndicators.linear(progress, modifier, 0L, 0L, 0, 0f, null, c, 0, 0)
    // The percentage is progress times 100, truncated and clamped: 0.425 shows 42%, 1.2 shows 100%
    // and a negative value 0%; the bar itself gets progress unclamped.
    TextViews.text("$label ${(progress * 100).toInt().coerceIn(0, 100)}%", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
        ThemeViews.typeScale(c).bodySmall, c, 0, 0, 65534)
}

/** A language row's click (kind 1): the row's language code goes to the dialog's onSelect. */
class OptionClick(@JvmField val onSelect: Action1?, @JvmField val code: String?, @JvmField val kind: Int) : Action, zR {
    override fun invoke(): Any? {
        // A null onSelect makes the click a no-op; a null code is passed on as is.
        onSelect?.invoke(code)
        return UnitMarker.INSTANCE
    }
}

/** What a dialog's confirm button does (ClickAction kind 6 runs it, then closes the dialog). */
fun interface ConfirmHandler {
    /**
     * Single-method interfaces, so a lambda can stand for either.
     */
    fun confirm()
}

/** What an editor dialog's action button applies (ToggleAction's editor kind runs it, then closes the dialog). */
fun interface ValueEditor {
    fun apply()
}

/** The import card's button: choose a file. */
object ImportContents {
    @JvmField
    val buttonLabel = SheetButtonContent(R.string.servers_import_file)
}

/** A dialog's confirm button: OK. */
object DialogContents {
    @JvmField
    val confirmLabel = SheetButtonContent(android.R.string.ok)
}

/** An editor dialog's action button: OK. */
object EditorContents {
    @JvmField
    val actionLabel = SheetButtonContent(android.R.string.ok)
}

/** The update states under the names the forced update's details give them. */
typealias UpdateDownloading = DownloadingState
typealias UpdateInstalling = BusyState
typealias UpdateReadyState = UpdateReady
typealias UpdateFailed = UpdateFailure
typealias InstallIssue = InstallErrorType

/**
 * Read-only views onto the state's own fields, under the names the details use.
 */
val DownloadingState.downloaded: Long
    get() = downloadedBytes

val DownloadingState.total: Long
    get() = totalBytes

/** Why the ready release could not be installed yet, if it could not. */
val UpdateReady.issue: InstallErrorType?
    get() = reason

val UpdateManifest.version: String?
    get() = versionName
