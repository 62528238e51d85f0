/*
 * Holds a fleet lease on one node and keeps it alive. renewLoop runs under a Mutex and renews once
 * the deadline passes. It accepts a reply only for the same node, key and owner with a higher
 * epoch, and releases the lease otherwise. release returns at once after its first call, cancels
 * renewalJob, clears owner.current if it points here, and hands the lease back through the owner.
 */
package app.core

import com.jalsavik.aegissole.core.fleet.FleetDecision
import com.jalsavik.aegissole.core.fleet.FleetRenew
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CancellationException

class FleetAdmission(private val owner: RoutingDecider, private val nodeId: String, private val transport: RetryAction, private var decision: FleetDecision, private var contextOpen: Clock3, private val contextCurrent: Clock3) {
    private var closed = false
    // Renew 20 s before the lease runs out, but no later than 20 s from now
    private var renewalDeadlineMillis = minOf(owner.remainingLeaseMillis(decision) - 20_000L, 20_000L) + owner.clock.now().toEpochMilli()
    private var pendingRenewal: FleetRenew? = null
    private var renewalJob: Job? = null
    private val mutex = Mutex()

    /** The node the lease holds. */
    val leasedNodeId: String? get() = decision.nodeId

    suspend fun release() {
        if (closed) return
        closed = true
        renewalJob?.cancel()
        if (owner.current === this) {
            owner.current = null
        }
        owner.releaseLease(transport, decision.nodeId)
    }

    suspend fun renewLoop() {
        mutex.lock()
        try {
            if (!isLeaseValid()) {
                release()
                return
            }
            if (owner.clock.now().toEpochMilli() < renewalDeadlineMillis) return
            // pendingRenewal is cleared only after an accepted renewal, so a retry after a
            // transport failure resends the same epoch and UUID.
            val request = pendingRenewal ?: FleetRenew(decision.epoch, UUID.randomUUID().toString()).also {
                pendingRenewal = it
            }
            try {
                val renewed = transport.renew(decision.nodeId, request)
                // release does not take the mutex, so it may have run while renew was suspended; a
                // late reply is then dropped.
                if (closed) return
                val renewedDecision = owner.decodeDecision(renewed)
                val stillCurrent = isLeaseValid() &&
                    renewedDecision.nodeId == decision.nodeId &&
                    renewedDecision.leaseKey == decision.leaseKey &&
                    renewedDecision.owner == nodeId &&
                    renewedDecision.epoch > decision.epoch &&
                    renewedDecision.status == "reserved" &&
                    owner.remainingLeaseMillis(renewedDecision) in 1..61_000L
                if (!stillCurrent) {
                    release()
                    return
                }
                decision = renewedDecision
                pendingRenewal = null
                // With 45_000 ms remaining, the next renewal is due at now + min(25_000, 20_000) =
                // now + 20_000. With 30_000 ms remaining, it is due at now + 10_000.
                renewalDeadlineMillis = minOf(owner.remainingLeaseMillis(renewedDecision) - 20_000L, 20_000L) + owner.clock.now().toEpochMilli()
            } catch (e: CancellationException) {
                release()
                throw e
            } catch (e: IOException) {
                // Transport failure: try again shortly with the same renewal request
                renewalDeadlineMillis = owner.clock.now().toEpochMilli() + 2_000L
                if (!isLeaseValid()) {
                    release()
                }
            } catch (e: Exception) {
                release()
            }
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Both contexts must be open and current, and the lease must be reserved with a positive
     * epoch. It also needs 1 to 61_000 ms left, so an unusually long lease counts as invalid too.
     */
    fun isLeaseValid(): Boolean = !closed &&
        contextOpen.get() &&
        contextCurrent.get() &&
        decision.status == "reserved" &&
        decision.epoch > 0L &&
        owner.remainingLeaseMillis(decision) in 1..61_000L
}
