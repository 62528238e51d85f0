/*
 * Builds an intent from the pairing launcher and shows it in a system chooser. Does nothing when
 * no intent is built.
 */
package app.core

import android.content.Context
import android.content.Intent

class ShareChooserJob(
    private val intentProvider: PairingLauncher,
    private val context: Context,
    private val tag: String,
) {
    suspend fun run() {
        val intent = intentProvider.buildIntent(context, tag) ?: return
        // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a Context that is not an Activity.
        context.startActivity(
            Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
