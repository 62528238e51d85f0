/*
 * Two settings jobs, each holding the values captured at launch and acting on them in run.
 */
package app.core

import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation

// The suspend blocks LambdaAdapter launches for kinds 8 and 24 (kind 3's is ImportConfigJob, 7's ActivateRequestJob,
// 26's SetRoutingModeJob).

/**
 * LambdaAdapter kind 8: launched in [sync]'s scope once a job ends, with that [job]. Nothing builds kind 8 and no
 * file shows what the sync then does, so it does nothing.
 */
class CacheSyncJob(@JvmField val sync: CacheSync, @JvmField val job: Job, completion: Continuation<*>?) : SettingsJob() {
    override suspend fun run() {
    }
}

/** LambdaAdapter kind 24: the list's expansion, [message] (a country's code) handed to [callback] in the screen's scope. */
class ReportMessageJob(@JvmField val callback: NK0, @JvmField val message: String, completion: Continuation<*>?) : SettingsJob() {
    override suspend fun run() {
        // Passes the captured code to the callback unchanged and does nothing else.
        callback.invoke(message)
    }
}
