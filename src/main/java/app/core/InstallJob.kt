/*
 * Wraps the single suspending call that commits a pending install as a two-argument function that
 * a coroutine launcher can start.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/** The job launchInstallOrPermission starts once it has claimed an install: the updater commits the session. */
class InstallJob(
    private val installer: ApkInstaller,
    private val pending: PendingInstall,
    completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    private val body: suspend CoroutineScope.() -> Unit = {
        installer.commit(pending)
    }

    /**
     * Starts the body on the given continuation with the scope as receiver, and returns
     * COROUTINE_SUSPENDED if the commit suspends.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        body.startCoroutineUninterceptedOrReturn(scope, continuation)
}
