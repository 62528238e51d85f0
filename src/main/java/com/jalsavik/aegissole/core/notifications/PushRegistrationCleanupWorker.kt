package com.jalsavik.aegissole.core.notifications

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.core.PushRegistrar
import app.ReconcileOutcome
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * Reconciles the server-side token rows for the owner hash passed in the input data via
 * [PushRegistrar.reconcileOwner]. Returns [Result.success] when the outcome is [ReconcileOutcome.COMPLETE],
 * [Result.retry] when it is [ReconcileOutcome.PARTIAL_FAILURE] or [ReconcileOutcome.LISTING_FAILED], and
 * [Result.failure] when no owner hash was passed.
 */
class PushRegistrationCleanupWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        // A missing or blank owner hash fails permanently, since retrying would read the same
        // input data again.
        val ownerHash = inputData.getString(KEY_OWNER_HASH)?.takeIf { it.isNotBlank() } ?: return Result.failure()
        val registrar = registrar()
        return when (registrar.reconcileOwner(ownerHash)) {
            ReconcileOutcome.COMPLETE -> Result.success()
            // Both non-complete outcomes retry with no attempt cap, so WorkManager keeps
            // rescheduling until reconcile reports COMPLETE.
            ReconcileOutcome.PARTIAL_FAILURE, ReconcileOutcome.LISTING_FAILED -> Result.retry()
        }
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DependencyEntryPoint {
        fun pushRegistrar(): PushRegistrar
    }

    /**
     * The registrar is looked up from the application's singleton component on each run, so the
     * worker needs no injected constructor.
     */
    private fun registrar(): PushRegistrar {
        val entryPoint =
            EntryPointAccessors.fromApplication(applicationContext, DependencyEntryPoint::class.java)
        return entryPoint.pushRegistrar()
    }

    companion object {
        const val KEY_OWNER_HASH = "owner_hash"
    }
}
