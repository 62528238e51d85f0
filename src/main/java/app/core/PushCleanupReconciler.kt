/*
 * reconcile runs on the IO dispatcher. It loads the owner's debts, drops the stale keys the load
 * reports, and sends a cleanup for each CleanupRequired debt, one at a time. It then removes the
 * settled entries in a single store call. The result is COMPLETE only when every cleanup and that
 * final removal succeed.
 */
package app.core

import app.ReconcileOutcome
import com.jalsavik.aegissole.core.network.PushTokenCleanupRequest
import com.jalsavik.aegissole.core.notifications.PushCleanupDebt
import com.jalsavik.aegissole.core.notifications.PushCleanupStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * Settles one owner's push cleanup debts (PushRegistrar.reconcileOwner): each debt marked
 * CleanupRequired has its server token row deleted with its cleanup token, and a settled debt leaves
 * the store. Debts still Provisional or Current are the owner's live registrations and stay.
 */
class PushCleanupReconciler(
    private val store: PushCleanupStore,
    private val api: ControlPlaneApi,
) {
    suspend fun reconcile(ownerHash: String): ReconcileOutcome = withContext(Dispatchers.IO) {
        val load = store.loadDebts(ownerHash)
        // An unreadable debt list is not an empty one: the run is tried again.
        if (load.failed) return@withContext ReconcileOutcome.LISTING_FAILED
        // Stale keys are removed before any request is sent, whatever happens with the cleanups.
        @Suppress("UNCHECKED_CAST")
        store.removeKeys(ownerHash, load.staleKeys as Set<String>)
        var failed = false
        val settled = LinkedHashSet<String>()
        // A failing debt does not stop the later ones, and its key stays for the next run. For
        // example, with three debts where the second throws, the keys of the first and third are
        // removed and the result is PARTIAL_FAILURE.
        for (debt in load.debts as List<PushCleanupDebt>) {
            if (debt.state != PushCleanupDebtState.CleanupRequired) continue
            if (cleanUp(debt)) settled += PushCleanupStore.entryKey(debt) else failed = true
        }
        // If the store fails to remove the settled keys, the run is reported as PARTIAL_FAILURE.
        // Those tokens are sent again next time, and a 404 from the server then counts as done.
        if (!store.removeKeys(ownerHash, settled)) failed = true
        if (failed) ReconcileOutcome.PARTIAL_FAILURE else ReconcileOutcome.COMPLETE
    }

    private suspend fun cleanUp(debt: PushCleanupDebt): Boolean =
        try {
            val response = api.cleanupRegistration(PushTokenCleanupRequest(debt.registrationId, debt.cleanupToken))
            // A 404 counts as settled, because the server row is already gone and retrying could
            // never succeed.
            response.isSuccessful || response.code() == 404
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine really stops; any other exception only
            // marks this debt as failed.
            throw e
        } catch (e: Exception) {
            false
        }
}
