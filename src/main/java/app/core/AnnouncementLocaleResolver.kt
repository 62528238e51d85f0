/*
 * Wraps the app's locale tag in a cold flow that emits once on collection and again on each system
 * locale-change broadcast, with repeated tags dropped.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** The language the announcements are fetched in: the app's locale tag ([AppLocale]). */
class AnnouncementLocaleResolver(private val context: Context) {

    /** The tag now, then again each time the device's language changes it. */
    val locale: Flow<String> = callbackFlow {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                trySend(AppLocale.getLocaleTag())
            }
        }
        // The current tag is sent before the receiver is registered, so a collector gets a value
        // without waiting for a broadcast. A broadcast that leaves the tag unchanged is swallowed
        // by distinctUntilChanged.
        trySend(AppLocale.getLocaleTag())
        context.registerReceiver(receiver, IntentFilter(Intent.ACTION_LOCALE_CHANGED))
        // Unregistering on close ties the receiver to one collection, so each collector registers
        // its own receiver.
        awaitClose { context.unregisterReceiver(receiver) }
    }.distinctUntilChanged()
}
