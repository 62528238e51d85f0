/*
 * At construction, gives the auth manager its account API. On start, it subscribes once, on a
 * background scope, to account-deleted events. For each event it revokes the session current at
 * that moment, and it does nothing when no one is signed in.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The account-deleted path (component id 181, started by the Application): when the control plane answers 403
 * account_deleted (AccountDeletedInterceptor reports it to [events]), this device's session of that account is
 * revoked through AccountDeletionJob, which signs the user out and keeps the account for the account gate's
 * reactivation. It also gives the auth manager the control plane's account calls.
 */
class AccountDeletedWatcher(
    private val authManager: AuthManager,
    private val events: AccountDeletedEvents,
    api: ControlPlaneApi,
) {
    /**
     * Dispatchers.IO keeps revocation off the main thread, and SupervisorJob stops one failed
     * child from cancelling the scope. Nothing in this class cancels the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var started = false

    init {
        // This is set at construction, so the auth manager has its account API even if start is
        // never called.
        authManager.accountApi = api
    }

    @Synchronized
    fun start() {
        // The flag together with @Synchronized means repeated start calls launch only one
        // collector. A second collector would revoke twice for every event.
        if (started) return
        started = true
        scope.launch {
            events.events.collect {
                // Events that arrive with no current session are dropped, not kept for a later
                // sign-in.
                val session = authManager.currentSnapshot() ?: return@collect
                Logs.i("account_deleted answered: revoking this device's session")
                AccountDeletionJob(authManager, session.id).invokeSuspend()
            }
        }
    }
}
