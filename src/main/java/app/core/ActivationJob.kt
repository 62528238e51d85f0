/*
 * Runs one tunnel activation. It first cancels any pending dial, then requires that the tunnel is
 * ready, the gate returns true and the expected owner is still current, reporting
 * "activation_cancelled" if any check fails. It then builds a request and runs an ActivationRace
 * between a job tracker and an activation attempt inside a coroutine scope. Two refs record the
 * job started for this activation and the dial it handed off to. On cancellation it reports or
 * restarts based on those refs. Afterwards it clears the manager's activation job only if that job
 * is still the one recorded here.
 */
package app.core

import com.jalsavik.aegissole.core.research.ResearchSession
import com.jalsavik.aegissole.core.server.ServerConfig
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope

class ActivationJob(
    private val activationId: Long?,
    private val manager: TunnelManager,
    private val researchSession: ResearchSession,
    private val activationGate: Clock3,
    private val expectedOwner: CacheKey,
    private val source: String,
    private val event: String,
    private val startTime: Long?,
    private val limit: Long?,
    private val config: ServerConfig,
    private val listener: DialAnswer?,
    private val forceRefresh: Boolean
) {
    suspend fun invoke(): Long? {
        // A non-null activationId makes the call return null right after cancelling the pending
        // dial, with nothing reported.
        if (activationId != null) {
            manager.clearPendingDial.cancel()
            return null
        }
        manager.clearPendingDial.cancel()
        if (!manager.tunnelState.value.isReady()) {
            manager.reportActivation(source, event, startTime, "activation_cancelled", expectedOwner.id, limit)
            return null
        }
        // The gate's result is cast, so it must be a Boolean; any other type throws a
        // ClassCastException here.
        if (!(activationGate.invoke() as Boolean)) {
            manager.reportActivation(source, event, startTime, "activation_cancelled", expectedOwner.id, limit)
            return null
        }
        if (expectedOwner != manager.ownerSource.current()) {
            manager.reportActivation(source, event, startTime, "activation_cancelled", expectedOwner.id, limit)
            return null
        }
        val request = manager.buildActivationRequest(
            expectedOwner, config, activationGate, false, source, event,
            startTime, limit, listener, activationId, researchSession
        )
        // Shared with the callbacks below: the job started for this activation and the dial it handed off to
        val jobRef = Ref.ObjectRef<Any?>()
        val dialIdRef = Ref.ObjectRef<Long?>()
        val result: Long?
        try {
            result = coroutineScope(
                ActivationRace(
                    ActivationJobTracker(manager, expectedOwner, jobRef),
                    ActivationAttempt(activationGate, dialIdRef, request, manager, expectedOwner, forceRefresh)
                )
            )
        } catch (e: CancellationException) {
            // If the attempt already recorded a dial id, that dial is restarted instead of being
            // reported as cancelled. In both cases the exception is rethrown so cancellation still
            // propagates.
            val dialId = dialIdRef.element
            if (dialId == null) {
                listener?.cancel()
                manager.reportActivation(source, event, startTime, "cancelled", expectedOwner.id, limit)
            } else {
                manager.enqueue(DialRestart(dialId, manager))
            }
            throw e
        } finally {
            // Comparing with the tracked job keeps this call from clearing a newer activation's
            // job that has since replaced it.
            if (manager.activationJob == jobRef.element) {
                manager.updateActivationJob(null)
            }
        }
        // A null result with no dial handed off means the race ended without this attempt
        // producing anything, so it is reported as "superseded".
        if (result == null && dialIdRef.element == null) {
            manager.reportActivation(source, event, startTime, "superseded", expectedOwner.id, limit)
        }
        return result
    }
}
