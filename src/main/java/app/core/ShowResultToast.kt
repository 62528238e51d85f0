package app.core

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows one of two messages as a long toast, depending on whether a subscription is active.
 */
private class ShowResultToast(
    private val host: CheckoutUrlBuilder,
    private val itemFactory: String,
    private val messageType: String,
    private val actualResult: String,
    private val fileName: String,
    private val applicationContext: Context,
) {
    suspend fun run() {
        // Any result other than true, including a failed check mapped to false, selects the
        // not-subscribed message.
        val status = when (host.subscriptions.isSubscribed()) {
            true -> SubscriptionState.Subscribed
            else -> SubscriptionState.NotSubscribed
        }
        val text = when (status) {
            SubscriptionState.Subscribed -> messageType
            SubscriptionState.NotSubscribed -> actualResult
        }
        // Must run on a thread with a Looper, since Toast needs one to show.
        Toast.makeText(
            applicationContext,
            text,
            Toast.LENGTH_LONG,
        ).show()
    }
}

/**
 * Kind 1: "Restore purchases": asks the store for a subscription of this user and says what it found (the
 * subscribed or the nothing-to-restore text) in a toast. Purchases happen on the web, so the store has none.
 */
class RestoreLambda(
    private val scope: CoroutineScope,
    private val checkoutUrlBuilder: CheckoutUrlBuilder,
    private val itemFactory: String,
    private val subscribedText: String,
    private val notSubscribedText: String,
    private val fileName: String,
    private val context: Context,
    private val kind: Int,
) : Action0 {
    override fun invoke(): Any {
        scope.launch {
            ShowResultToast(checkoutUrlBuilder, itemFactory, subscribedText, notSubscribedText, fileName, context).run()
        }
        return UnitMarker.INSTANCE
    }
}
