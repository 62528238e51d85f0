/*
 * Hands the install session and returned intent to the activity's updateManager, with
 * launchConfirmation as the callback it can use to show confirmation.
 */
package app.core

import android.content.Intent
import com.jalsavik.aegissole.core.update.UpdateConfirmationActivity

class UpdateConfirmationLauncher(
    private val activity: UpdateConfirmationActivity,
    private val session: InstallSessionKey,
    private val intent: Intent
) {
    suspend fun launch(): UpdateConfirmationResult {
        return activity.updateManager.handleInstallReturn(
            session,
            intent,
            activity::launchConfirmation
        )
    }
}
