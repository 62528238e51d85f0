package app.core

import android.content.Context
import android.widget.Toast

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
