/*
 * Keeps residential telemetry events in a local store and uploads them in batches for the
 * signed-in user. At construction, the consent flag from shared preferences is reconciled into the
 * store. enqueue appends an event and calls scheduleUpload, which launches at most one upload
 * coroutine under lock and binds it to a TelemetryOwner. uploadPending then works through one
 * batch at a time, and upload turns each HTTP status into a CacheAction, refreshing the token at
 * most once per batch on 401. release cancels the job and clears the store for the owner.
 */
package app.core

import android.content.Context
import com.jalsavik.aegissole.core.residential.ResidentialTelemetryBatch
import com.jalsavik.aegissole.core.residential.ResidentialTelemetryConsent
import com.jalsavik.aegissole.core.residential.ResidentialTelemetryEvent
import com.jalsavik.aegissole.core.residential.ResidentialTelemetryStore
import com.jalsavik.aegissole.core.residential.StoredResidentialEvent
import com.jalsavik.aegissole.core.residential.StoredResidentialTerminal
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class Telemetry(
    private val context: Context,
    private val api: ControlPlaneApi,
    private val authManager: AuthManager,
    private val deviceIdentity: DeviceIdentity,
) {
    /**
     * lock guards owner and uploadJob; the SupervisorJob keeps a failed upload from cancelling the
     * scope for later launches.
     */
    private val lock = Any()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var owner: TelemetryOwner? = null
    private var uploadJob: Job? = null

    init {
        // Diagnostics count as enabled when the preference was never written.
        val enabled =
            context.getSharedPreferences("aegis_diagnostics", Context.MODE_PRIVATE)
                .getBoolean("aegis_diagnostics_enabled", true)
        ResidentialTelemetryStore.useForExclusiveMaintenance(context) {
            val consent = readConsent(context)
            // The generation is bumped only when the flag changes: stored generation 3 enabled
            // plus a preference of false becomes generation 4 disabled, and all queued events are
            // dropped.
            if (consent.enabled != enabled) {
                writeConsent(context, ResidentialTelemetryConsent(consent.generation + 1, enabled))
                if (!enabled) {
                    writeEvents(context, emptyList())
                }
            }
        }
    }

    fun release(releasedOwner: TelemetryOwner?) {
        synchronized(lock) {
            // A null owner releases whatever job is running; a different non-null owner leaves the
            // current job alone, but the store is still cleared for the given owner outside the
            // lock.
            if (releasedOwner == null || owner == releasedOwner) {
                uploadJob?.cancel()
                uploadJob = null
                owner = null
            }
        }
        ResidentialTelemetryStore.clear(context, releasedOwner)
    }

    fun scheduleUpload() {
        val user = authManager.currentSnapshot() ?: return
        val nextOwner = TelemetryOwner(userId = ownerIdOf(user.uid), generation = user.generation)
        synchronized(lock) {
            // While a job is active it keeps pulling batches itself, so a second launch is
            // skipped.
            if (uploadJob?.isActive == true) return
            // Peeking a single event is enough to decide whether anything is queued for this
            // owner.
            val hasEvents =
                ResidentialTelemetryStore.peekBatch(context, nextOwner, 1)?.events?.isNotEmpty() == true
            if (!hasEvents) return
            owner = nextOwner
            uploadJob =
                scope.launch {
                    uploadPending(nextOwner)
                }
        }
    }

    fun enqueue(
        owner: TelemetryOwner,
        event: ResidentialTelemetryEvent,
    ): Boolean {
        val queued = ResidentialTelemetryStore.append(context, owner, event)
        // Returns whether the event was stored, whether or not an upload was launched.
        if (queued) scheduleUpload()
        return queued
    }

    private suspend fun uploadPending(owner: TelemetryOwner) {
        // action carries the previous iteration's upload outcome and is null on the first pass.
        var action: CacheAction? = null
        var pendingIds: Set<String> = emptySet()
        while (true) {
            when (action) {
                null -> Unit
                // upload resolves a 401 itself by retrying with refreshed set to true, so Refresh
                // never reaches this loop.
                CacheAction.Refresh -> error("refresh is resolved by upload()")
                // Retain ends the loop and leaves the events stored for a later scheduleUpload.
                CacheAction.Retain -> return
                CacheAction.Remove -> {
                    // Mark the terminals of acknowledged events as delivered, then drop those events.
                    if (pendingIds.isNotEmpty()) {
                        ResidentialTelemetryStore.useForExclusiveMaintenance(context) {
                            val events = readEvents(context)
                            // These are the node ids of events whose ids were in the acknowledged
                            // batch.
                            val acceptedNodes =
                                events
                                    .mapNotNull { item -> item.event.takeIf { item.id in pendingIds } }
                                    .mapTo(mutableSetOf(), ResidentialTelemetryEvent::nodeShortId)
                            if (acceptedNodes.isNotEmpty()) {
                                writeTerminals(
                                    context,
                                    readTerminals(context).map { terminal ->
                                        if (terminal.key in acceptedNodes) {
                                            // The key, label and seenAt are copied, and the last
                                            // field is set to true.
                                            StoredResidentialTerminal(
                                                terminal.key,
                                                terminal.label,
                                                terminal.seenAt,
                                                true,
                                            )
                                        } else {
                                            terminal
                                        }
                                    },
                                )
                            }
                            // Acknowledged events are dropped by id even when no terminal matched.
                            writeEvents(context, events.filterNot { it.id in pendingIds })
                        }
                    }
                }
            }
            action = null
            val user = authManager.currentSnapshot() ?: return
            // The loop stops once the user or session generation differs from the owner it was
            // launched for, so no batch is sent with another session's token.
            if (ownerIdOf(user.uid) != owner.userId || user.generation != owner.generation) return
            // Each batch holds at most 50 events; a null or empty batch ends the loop.
            val batch =
                ResidentialTelemetryStore.peekBatch(context, owner, 50)
                    ?: return
            if (batch.events.isEmpty()) return
            pendingIds = batch.events.mapTo(linkedSetOf(), StoredResidentialEvent::id)
            val captured =
                ResidentialTelemetryBatch(
                    deviceId = deviceIdentity.deviceId(),
                    events = batch.events.map(StoredResidentialEvent::event),
                )
            // The store must still hold every id at this cursor, for example not having been
            // cleared by release in the meantime.
            if (!ResidentialTelemetryStore.containsAllIds(context, owner, batch.cursor, pendingIds)) return
            action = upload(captured, user.accessToken, owner, pendingIds, false, batch.cursor)
        }
    }

    private suspend fun upload(
        batch: ResidentialTelemetryBatch,
        accessToken: String?,
        owner: TelemetryOwner,
        pendingIds: Set<String>,
        refreshed: Boolean,
        cursor: Long,
    ): CacheAction =
        if (!ResidentialTelemetryStore.containsAllIds(context, owner, cursor, pendingIds)) {
            CacheAction.Retain
        } else {
            val result =
                try {
                    api.postEvents("Bearer $accessToken", batch)
                } catch (cancelled: CancellationException) {
                    // Cancellation is rethrown so that release can stop the job; any other failure
                    // is logged and the events are kept.
                    throw cancelled
                } catch (reason: Throwable) {
                    AegisObservability.warn(reason, "Residential telemetry upload deferred")
                    return CacheAction.Retain
                }
            if (!ResidentialTelemetryStore.containsAllIds(context, owner, cursor, pendingIds)) {
                CacheAction.Retain
            } else {
                val action =
                    when (result.response.statusCode) {
                        in 200..299 -> CacheAction.Remove
                        401 -> if (refreshed) CacheAction.Retain else CacheAction.Refresh
                        408, 429 -> CacheAction.Retain
                        in 400..499 -> CacheAction.Remove
                        in 500..599 -> CacheAction.Retain
                        else -> CacheAction.Retain
                    }
                when (action) {
                    CacheAction.Remove -> CacheAction.Remove
                    CacheAction.Retain -> CacheAction.Retain
                    CacheAction.Refresh -> {
                        val refreshSession =
                            authManager.currentSnapshot() ?: return CacheAction.Retain
                        if (ownerIdOf(refreshSession.uid) != owner.userId || refreshSession.generation != owner.generation) {
                            return CacheAction.Retain
                        }
                        if (authManager.refreshOnce(refreshSession).isFailure) {
                            CacheAction.Retain
                        } else {
                            val retrySession =
                                authManager.currentSnapshot() ?: return CacheAction.Retain
                            // The session must be unchanged after the refresh; the retry passes
                            // refreshed=true, so a second 401 yields Retain, and a missing token
                            // also keeps the events.
                            if (retrySession.uid != refreshSession.uid || retrySession.generation != refreshSession.generation) {
                                return CacheAction.Retain
                            }
                            upload(
                                batch,
                                retrySession.accessToken ?: return CacheAction.Retain,
                                owner,
                                pendingIds,
                                true,
                                cursor,
                            )
                        }
                    }
                }
            }
        }
}
