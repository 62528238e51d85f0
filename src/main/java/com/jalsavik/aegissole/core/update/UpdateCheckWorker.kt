package com.jalsavik.aegissole.core.update

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.core.Logs
import app.core.UpdateCoordinator
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.CancellationException

/**
 * Background entry point for the release check done by [UpdateCoordinator]. A throw from
 * [UpdateCoordinator.checkForUpdate] is logged and still maps to [Result.success], so WorkManager does not retry
 * the check; cancellation is rethrown.
 */
class UpdateCheckWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val coordinator = updateCoordinator()
        return try {
            // false is passed as the only argument to checkForUpdate for this background run.
            coordinator.checkForUpdate(false)
            Result.success()
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Exception) {
            Logs.error(throwable, "UpdateCheckWorker: checkForUpdate threw")
            // Failures still report success so WorkManager does not retry; the next scheduled run
            // performs the check again.
            Result.success()
        }
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DependencyEntryPoint {
        fun updateCoordinator(): UpdateCoordinator
    }

    private fun updateCoordinator(): UpdateCoordinator =
        EntryPointAccessors
            .fromApplication(applicationContext, DependencyEntryPoint::class.java)
            .updateCoordinator()

    companion object
}
