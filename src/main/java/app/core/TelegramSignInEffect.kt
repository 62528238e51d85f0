/*
 * Runs a Telegram sign-in as a coroutine body: invoke starts body directly in the caller's scope,
 * and body calls viewModel.start() before it collects viewModel.events for as long as that
 * collection runs. An Opened event launches an ACTION_VIEW intent for the link and falls back to
 * copy when no activity can handle it. A Copy event goes straight to copy, and Signed runs
 * onSignedIn. copy is the one place that touches the clipboard and shows the notice.
 */
package app.core

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * The Telegram sign-in sheet's effect (a LaunchedEffect): starts the sign-in and handles its events.
 * The Telegram link opens in Telegram (or the browser); where nothing can open it, and when asked to copy it,
 * it goes to the clipboard with the [copiedText] notice. A finished sign-in calls [onSignedIn].
 */
class TelegramSignInEffect(
    private val viewModel: TelegramAuthViewModel,
    private val onSignedIn: Action,
    private val context: Context,
    private val copiedText: String,
    completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    private val body: suspend CoroutineScope.() -> Unit = {
        viewModel.start()
        viewModel.events.collect { event ->
            when (event) {
                is TelegramSignInEvent.Opened -> try {
                    // FLAG_ACTIVITY_NEW_TASK lets the intent start from any Context, not only an
                    // Activity; only ActivityNotFoundException is caught below.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } catch (e: ActivityNotFoundException) {
                    // With no app able to open the link, the user still gets it: it goes to the
                    // clipboard and copiedText is shown.
                    copy(event.link)
                }
                is TelegramSignInEvent.Copy -> copy(event.link)
                TelegramSignInEvent.Signed -> (onSignedIn as Function0<*>).invoke()
            }
        }
    }

    private fun copy(link: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Replaces whatever primary clip was there with a plain-text clip labelled "Telegram" that
        // holds the link as given.
        clipboard.setPrimaryClip(ClipData.newPlainText("Telegram", link))
        Toast.makeText(context, copiedText, Toast.LENGTH_SHORT).show()
    }

    /**
     * startCoroutineUninterceptedOrReturn runs body on the given continuation without a dispatcher
     * hop, so this returns COROUTINE_SUSPENDED whenever body suspends, for example while collect
     * waits for the next event.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        body.startCoroutineUninterceptedOrReturn(scope, continuation)
}
