/*
 * Starts the update work once the application starts, on a background coroutine. It first runs the
 * delayed update check through a DownloadRequest2 whose call fetches the coordinator only then.
 * After that check returns, it schedules the periodic check worker.
 */
package app.core

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** The update manager as the delayed start check names it. */
interface DownloadRequest2 {
    /**
     * The one call delayedUpdateCheck needs; userInitiated tells a user's request from a
     * background check.
     */
    suspend fun checkForUpdates(userInitiated: Boolean)
}

/**
 * The update's part of the application's start: the background check 5 s after start (delayedUpdateCheck) and
 * then the periodic check worker's schedule (UpdateChecker, component id 97).
 */
object UpdateStartup {
    @JvmStatic
    fun start(component: ServiceComponent, context: Context) {
        // The update manager is built when the check runs, not at start.
        val updater = object : DownloadRequest2 {
            override suspend fun checkForUpdates(userInitiated: Boolean) =
                (component.updateCoordinator.get() as UpdateCoordinator).checkForUpdates(userInitiated)
        }
        // A SupervisorJob on the IO dispatcher keeps this start work off the main thread. The
        // check runs before the schedule, so the worker is scheduled only after the delayed check
        // finishes.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            delayedUpdateCheck(updater)
            // Only IllegalStateException is caught and logged; any other throw from get() or
            // schedule is not handled here.
            try {
                (component.provider97.get() as UpdateChecker).schedule(context)
            } catch (e: IllegalStateException) {
                // WorkManager is not initialised in this process (it is set up by the host); nothing to schedule.
                Logs.tag("Aegis.Update").w("update check not scheduled: %s", e.toString())
            }
        }
    }
}
