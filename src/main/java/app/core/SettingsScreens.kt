package app.core

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.LocaleListCompat
import com.jalsavik.aegissole.R

// ---- settings: the phone's settings screen (SettingsRoute), written plainly: the first commit's composable
// (SettingsScreenKt.SettingsScreen with SettingsComposable and AnimationAction's sections) calls some two hundred
// shrunk Compose names and multi-kind lambdas (ComposableContent, ScreenLambda) that are still out of the build.
// Language, ad blocking, the rows that open the account, devices, points, the OEM guide and statistics, check for
// updates, privacy, terms, contact, version and platform. A TV shows the first commit's ResultKt.SettingsScreen.

/** The languages offered (SettingsScreenKt.languageOptions): the empty tag follows the system. */
internal val settingsLanguages = listOf(
    "" to R.string.settings_language_system,
    "en" to R.string.settings_language_en,
    "zh-CN" to R.string.settings_language_zh,
    "zh-TW" to R.string.settings_language_zh_hant,
    "ja" to R.string.settings_language_ja,
    "ko" to R.string.settings_language_ko,
    "ru" to R.string.settings_language_ru,
)

/** The chosen language's tag ("" when the app follows the system); zh-Hans/zh-Hant read as the options' tags. */
internal fun currentLanguageTag(): String {
    val locales = AppLocales.getApplicationLocales()
    val tag = if (locales.isEmpty) "" else locales.toLanguageTags().substringBefore(',')
    return when (tag) {
        "zh-Hans" -> "zh-CN"
        "zh-Hant" -> "zh-TW"
        else -> tag
    }
}

/** Sets the app's language (appcompat's per-app languages) and applies it to this screen's resources. */
internal fun chooseLanguage(context: Context, tag: String) {
    AppLocales.setApplicationLocales(if (tag.isEmpty()) LocaleListCompat.getEmptyLocaleList() else LocaleListCompat.forLanguageTags(tag))
    AppLocales.applyTo(context)
}

private fun openLink(context: Context, url: String) {
    val action = if (url.startsWith("mailto:")) Intent.ACTION_SENDTO else Intent.ACTION_VIEW
    try {
        context.startActivity(Intent(action, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        Logs.w(e, "settings: nothing opens %s", url)
    }
}

private fun label(id: Int, composer: CoroutineScope3) = Flows.stringResource(id, composer)

private fun row(text: String, composer: CoroutineScope3, onClick: () -> Unit) =
    AuthScreens.LinkText(text, onClick, null, true, composer, 0, 0)

private fun line(text: String, composer: CoroutineScope3) = AuthScreens.AuthSubtitle(text, null, composer, 0)

private fun remembered(composer: CoroutineScope3, initial: Any?): StateHolder =
    MaterialNodes.remember(composer) { Flows.mutableStateOf(initial) } as StateHolder

/** The language dialog: one row a language; choosing one sets it and closes the dialog. */
private fun languageDialog(shown: StateHolder, context: Context, composer: CoroutineScope3) {
    val hide = Clock3 { shown.value = false; UnitMarker.INSTANCE }
    val title = SpringConfig(-1906551213, { c: Any?, _: Any? ->
        AuthScreens.AuthTitle(label(R.string.settings_language, c as CoroutineScope3), null, false, c, 0, 0)
        UnitMarker.INSTANCE
    }, false)
    val options = SpringConfig(-1906551214, { c: Any?, _: Any? ->
        val current = currentLanguageTag()
        for ((tag, name) in settingsLanguages) {
            val text = label(name, c as CoroutineScope3)
            row(if (tag == current) "✓ $text" else text, c) {
                chooseLanguage(context, tag)
                shown.value = false
            }
        }
        UnitMarker.INSTANCE
    }, false)
    Dialogs.show(hide, title, options, 0f, 0f, null, null, composer, 0)
}

private fun languageRow(shown: StateHolder, composer: CoroutineScope3) {
    row(label(R.string.settings_language, composer), composer) { shown.value = true }
    val current = settingsLanguages.firstOrNull { it.first == currentLanguageTag() }?.second ?: R.string.settings_language_system
    line(label(current, composer), composer)
}

private fun versionName(context: Context): String =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

/** The phone's settings (SettingsRoute). */
fun SettingsScreen(onAccount: () -> Unit, onDevices: () -> Unit, onPoints: () -> Unit, onOemGuide: () -> Unit,
                   onStatistics: () -> Unit, composer: CoroutineScope3, changed: Int) {
    composer.startRestartGroup(-292126839)
    val settings = screenViewModel(SettingsViewModel::class.java, composer)
    val updates = screenViewModel(UpdateController::class.java, composer)
    val adBlock = FlowCollectKt.collectAsState(settings.adBlockEnabled, composer).value as Boolean
    val check = FlowCollectKt.collectAsState(updates.checkState, composer).value as UpdateCheckState
    val languageShown = remembered(composer, false)
    val context = composer.context()
    screenColumn(composer) {
        AuthScreens.AuthTitle(label(R.string.settings_title, composer), null, true, composer, 0, 0)
        languageRow(languageShown, composer)
        // Ad blocking: the row and its switch both turn it over.
        row(label(R.string.settings_ad_block, composer), composer) { settings.setAdBlockEnabled(!adBlock) }
        Toggles.toggle(adBlock, { checked: Any? -> settings.setAdBlockEnabled(checked == true) },
            composer, 0)
        line(label(R.string.settings_ad_block_subtitle, composer), composer)
        row(label(R.string.settings_manage_account, composer), composer, onAccount)
        row(label(R.string.account_devices_title, composer), composer, onDevices)
        row(label(R.string.points_title, composer), composer, onPoints)
        row(label(R.string.oem_guide_title, composer), composer, onOemGuide)
        row(label(R.string.settings_statistics, composer), composer, onStatistics)
        row(label(R.string.settings_check_updates, composer), composer) { updates.checkForUpdates() }
        when (check) {
            UpdateCheckState.Checking -> line(label(R.string.settings_check_updates_checking, composer), composer)
            UpdateCheckState.UpToDate -> line(label(R.string.settings_check_updates_up_to_date, composer), composer)
            UpdateCheckState.Available -> line(label(R.string.settings_check_updates_available, composer), composer)
            UpdateCheckState.Failed -> AuthScreens.ErrorText(label(R.string.settings_check_updates_failed, composer), null, false, 0, composer, 0, 14)
            UpdateCheckState.Idle -> {}
        }
        row(label(R.string.settings_privacy_policy, composer), composer) { openLink(context, "https://www.app.example/privacy") }
        row(label(R.string.settings_terms, composer), composer) { openLink(context, "https://www.app.example/terms") }
        row(label(R.string.settings_contact_support, composer), composer) { openLink(context, "mailto:support@app.example") }
        line(label(R.string.settings_version, composer) + " " + versionName(context), composer)
        line(label(R.string.settings_platform, composer) + " Android " + android.os.Build.VERSION.RELEASE, composer)
    }
    if (languageShown.value == true) languageDialog(languageShown, context, composer)
    composer.endRestartGroup()
}
