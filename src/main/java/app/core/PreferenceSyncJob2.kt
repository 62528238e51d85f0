/*
 * Collects query.eventFlow into a PreferenceWrite collector, suspending until the flow ends.
 */
package app.core

import android.content.Context

suspend fun PreferenceSyncJob2(
    query: UpdateController,
    observer: Context,
    commandProvider: String,
    dispatcher: String,
) {
    val channel = query.eventFlow
    channel.collect(PreferenceWrite(observer, commandProvider, dispatcher))
}
