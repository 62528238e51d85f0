/*
 * Two stateless composable helpers that lay out the sheet's text and buttons from a status or an
 * error code; the callbacks they receive are only attached to buttons, never called here.
 */
package app.core

import com.jalsavik.aegissole.R

/** The Telegram link sheet's two views (SettingsSheetContent kind 2): the link's status, and a failed call. */
object TelegramLinkViews {

    /** Linked: the Telegram username and "Done" ([onClose]); not linked: "Link Telegram" ([onStart]). */
    @JvmStatic
    fun readyContent(info: BindingStatus, onStart: Clock3, onClose: Clock3, composer: CoroutineScope3, changed: Int) {
        // Only the linked flag picks the branch. The linked text shows the username, else the
        // display name, else an empty string.
        if (info.linked) {
            AuthScreens.AuthSubtitle(Flows.stringResource(R.string.settings_telegram_linked,
                arrayOf<Any>(info.telegramUsername ?: info.telegramDisplayName ?: ""), composer), null, composer, 0)
            AuthScreens.ActionButton(Flows.stringResource(R.string.settings_telegram_done, composer), onClose, null, true, false, composer, 0, 0)
        } else {
            AuthScreens.AuthSubtitle(Flows.stringResource(R.string.settings_telegram_not_linked, composer), null, composer, 0)
            AuthScreens.ActionButton(Flows.stringResource(R.string.settings_telegram_link, composer), onStart, null, true, false, composer, 0, 0)
        }
    }

    /** The failure's text by its code, "Try again" ([onRetry]) and "Back" to the status ([onDismiss]). */
    @JvmStatic
    fun errorContent(info: BindingStatus, error: String, onRetry: Clock3, onDismiss: Clock3, composer: CoroutineScope3, changed: Int) {
        // Codes match as exact strings: the ClassifiedError codes plus the view model's expired.
        // unauthorized and no_session share one message, and failed or any unknown code shows the
        // generic one.
        val text = when (error) {
            "expired" -> R.string.settings_telegram_expired
            "rate_limited" -> R.string.auth_telegram_rate_limited
            "network_error" -> R.string.auth_telegram_network_error
            "unavailable" -> R.string.settings_telegram_unavailable
            "unauthorized", "no_session" -> R.string.settings_telegram_no_session
            else -> R.string.settings_telegram_failed
        }
        AuthScreens.ErrorText(Flows.stringResource(text, composer), null, false, 0, composer, 0, 14)
        // Try again and Back are both always offered, whatever the code; which call Try again
        // repeats is up to the caller's onRetry.
        AuthScreens.ActionButton(Flows.stringResource(R.string.account_status_try_again, composer), onRetry, null, true, false, composer, 0, 0)
        AuthScreens.LinkText(Flows.stringResource(R.string.settings_telegram_back, composer), onDismiss, null, true, composer, 0, 0)
    }
}
