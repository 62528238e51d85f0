package app.core

import app.ReconcileOutcome
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The app's push hub (MainActivity's pushRegistrar). events carries the push events that the open
 * activity handles: each is the launch intent its notification would open (see DashboardEventHandler).
 * reconcileOwner settles an owner's push cleanup debts (PushRegistrationCleanupWorker).
 */
class PushRegistrar(private val cleanupReconciler: PushCleanupReconciler) {
    @JvmField
    val events = MutableSharedFlow<Any>(0, 16, BufferOverflow.DROP_OLDEST)

    suspend fun reconcileOwner(ownerHash: String): ReconcileOutcome = cleanupReconciler.reconcile(ownerHash)
}
