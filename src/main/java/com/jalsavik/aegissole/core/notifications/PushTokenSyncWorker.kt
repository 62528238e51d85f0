package com.jalsavik.aegissole.core.notifications

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.core.PushRegistrar
import app.TokenSyncStatus
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * Registers the push token passed in the input data via [PushRegistrar.registerToken]. Returns [Result.success]
 * when the token is confirmed or superseded, [Result.retry] for retriable errors while the run attempt count is
 * below [MAX_SYNC_ATTEMPTS] (and [Result.failure] after that), and [Result.failure] for invalid tokens and for a
 * missing token.
 */
class PushTokenSyncWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        // A missing or blank token fails without a retry, since the input data never changes
        // between attempts.
        val token = inputData.getString(KEY_PUSH_TOKEN)?.takeIf { it.isNotBlank() } ?: return Result.failure()
        val registrar = registrar()

        return when (registrar.registerToken(token)) {
            // SUPERSEDED counts as success because a newer token has replaced this one and
            // retrying it would gain nothing.
            TokenSyncStatus.CONFIRMED, TokenSyncStatus.SUPERSEDED -> Result.success()
            TokenSyncStatus.RETRIABLE_ERROR -> {
                // runAttemptCount starts at 0, so with MAX_SYNC_ATTEMPTS of 4 the worker runs at
                // most five times: retries after runs 0 to 3, failure on run 4.
                if (runAttemptCount < MAX_SYNC_ATTEMPTS) Result.retry() else Result.failure()
            }
            // An invalid token will not become valid on retry, so the work ends at once.
            TokenSyncStatus.INVALID -> Result.failure()
        }
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DependencyEntryPoint {
        fun pushRegistrar(): PushRegistrar
    }

    private fun registrar(): PushRegistrar {
        val entryPoint =
            EntryPointAccessors.fromApplication(applicationContext, DependencyEntryPoint::class.java)
        return entryPoint.pushRegistrar()
    }

    companion object {
        const val KEY_PUSH_TOKEN = "push_token"
        private const val MAX_SYNC_ATTEMPTS = 4
    }
}
