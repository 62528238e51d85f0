/*
 * Extends the update repository with the entry points its callers use. CoroutineOwner owns a scope
 * on a SupervisorJob with the IO dispatcher, so one failing launch does not cancel the others. It
 * passes installer results on, rebuilding a session key from nonce and session id when the
 * identity is not already one. It also reports confirmation launches as Launched or Refused.
 * UpdateCoordinator adds the update check and a state view for the settings.
 */
package app.core

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow

/**
 * The update manager under the names its callers give it: UpdateRepository (CoroutineOwner.kt) is the manager; the
 * receiver and the install pieces name it CoroutineOwner, the settings, the view models and the check worker
 * UpdateCoordinator. One object (component id 211) is all three.
 */
open class CoroutineOwner(context: Context, service: UpdateService, tunnelManager: TunnelManager, sessionOwner: SessionOwner) :
    UpdateRepository(context, service, tunnelManager, sessionOwner) {

    /** Where the installer status receiver runs its work. */
    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The current install attempt, read under [stateLock] (ConfirmationWaiter). */
    val installAttempt: InstallAttempt?
        get() = currentInstallAttempt()

    /** The installer's answer for the session [identity] names (ConnectIntentHandler). */
    suspend fun onInstallResult(identity: InstallAttemptIdentity, status: Int, intent: Intent?) =
        onInstallerStatus(identity as? InstallSessionKey ?: InstallSessionKey(identity.nonce, identity.sessionId), status, intent)

    /**
     * The confirmation activity's return with the installer's confirmation [intent] for [session]: launched through
     * [launchConfirmation] when the attempt is current and the user lets the app install packages.
     */
    suspend fun handleInstallReturn(
        session: InstallSessionKey,
        intent: Intent,
        launchConfirmation: (Intent) -> Boolean,
    ): UpdateConfirmationResult {
        // The permission check runs against whichever Context the repository passes to the lambda.
        val launched = launchInstallConfirmation(session, intent, { it.packageManager.canRequestPackageInstalls() }, launchConfirmation)
        // Any false from the repository, whatever its cause, is reported as Refused.
        return if (launched) UpdateConfirmationResult.Launched else UpdateConfirmationResult.Refused
    }

    companion object {
        /** The install session's key an installer status or dismissal broadcast carries, or null when malformed. */
        @JvmStatic
        fun parseInstallResult(intent: Intent): InstallSessionKey? = UpdateRepository.installSessionKeyFrom(intent)
    }
}

class UpdateCoordinator(context: Context, service: UpdateService, tunnelManager: TunnelManager, sessionOwner: SessionOwner) :
    CoroutineOwner(context, service, tunnelManager, sessionOwner), DownloadRequest2 {

    /**
     * The DownloadRequest2 method forwards to the repository's check, passing the user-initiated
     * flag through unchanged.
     */
    override suspend fun checkForUpdates(userInitiated: Boolean) {
        checkForUpdate(userInitiated)
    }

    /** The update state as the settings' view model reads it. */
    @JvmField
    val updateStateView: StateFlow<UpdateState> = updateState
}
