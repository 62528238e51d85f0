/*
 * Obtains, checks and holds fleet node leases through a RetryAction. admit sends a create request
 * and decodes the answer. It releases and refuses anything that is not a fresh reservation for
 * this device; otherwise it installs a new FleetAdmission as current before releasing the old one.
 * hold then runs the admission's renew loop once a second until the lease stops being valid. Lease
 * times are read through clock, so a caller can supply a fixed instant.
 */
package app.core

import com.jalsavik.aegissole.core.fleet.FleetCreate
import com.jalsavik.aegissole.core.fleet.FleetDecision
import kotlinx.coroutines.delay
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import java.time.Instant
import java.time.format.DateTimeParseException
import java.util.UUID
import java.util.concurrent.CancellationException

/**
 * Fleet placement: asks the control plane for a node lease ([admit]), holds the one current
 * [FleetAdmission] (which renews it before it runs out and gives it back), and reads the control
 * plane's decisions. [clock] is the seam lease times are read through.
 */
class RoutingDecider(
    private val transport: RetryAction,
    private val json: Json,
    private val deviceId: () -> String,
    val clock: LeaseClock = LeaseClock { Instant.now() },
) {
    /** Wall time for lease expiry (the control plane's `expires_at`). */
    fun interface LeaseClock {
        fun now(): Instant
    }

    // Volatile, so a coroutine on another thread sees the newest admission; within this class only
    // admit writes it.
    @Volatile
    var current: FleetAdmission? = null

    /** Milliseconds until the decision's lease runs out (0 for one that cannot be read). */
    fun remainingLeaseMillis(decision: FleetDecision): Long = try {
        // Both times are epoch milliseconds: a lease expiring 30 s after clock.now gives 30000,
        // and one already past gives a negative number.
        Instant.parse(decision.expiresAt).toEpochMilli() - clock.now().toEpochMilli()
    } catch (e: DateTimeParseException) {
        // An unparsable expiry counts as 0, which admit's 1..61000 check refuses.
        0L
    }

    @Suppress("UNCHECKED_CAST")
    fun decodeDecision(body: String): FleetDecision =
        json.decodeFromString(FleetDecision.`$serializer`.INSTANCE as KSerializer<FleetDecision>, body)

    /** Gives a node's lease back; a failed release only lets the lease run out on the server. */
    suspend fun releaseLease(transport: RetryAction, nodeId: String?) {
        // A decision without a node has no lease to give back.
        if (nodeId == null) return
        try {
            transport.releaseLease(nodeId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other failure is logged under the fleet tag and swallowed, so admit's refusal
            // path still throws its own exception.
            Logs.logger.tag("Aegis.Fleet")
            Logs.logger.warn(e, "[fleet] release failed")
        }
    }

    /**
     * Asks for a lease on one of [candidateIds] (the user's [manualNodeId] if any) and makes it the
     * current admission. A decision that is not a live reservation for this device is given back
     * and refused ([FleetPlacementException]).
     */
    suspend fun admit(
        candidateIds: List<String>,
        manualNodeId: String?,
        previousNodeId: String?,
        country: String?,
        contextOpen: Clock3,
        contextCurrent: Clock3,
    ): FleetAdmission {
        // The device id is read once per admit, so the request and the ownership check compare the
        // same value.
        val device = deviceId()
        // A new random request id on every call; the decision must echo it back, which ties the
        // answer to this request.
        val request = FleetCreate(UUID.randomUUID().toString(), device, candidateIds, manualNodeId, previousNodeId, country)
        val decision = decodeDecision(transport.create(request))
        // Every check must pass: a node, this device as owner, the echoed request id, state
        // reserved, a positive revision, and 1 to 61000 ms left. For example, 45000 ms left
        // passes, while 0 ms or 90000 ms is refused.
        if (decision.nodeId == null || decision.owner != device || decision.leaseKey != request.requestId ||
            decision.status != "reserved" || decision.epoch <= 0L || remainingLeaseMillis(decision) !in 1..61_000L
        ) {
            // The release runs before the throw, so a node the server did reserve is given back
            // rather than held until it expires.
            releaseLease(transport, decision.nodeId)
            throw FleetPlacementException("fleet decision refused: ${decision.state}")
        }
        // The new admission becomes current before the old one is released, so a reader of current
        // never finds it empty between the two.
        val previous = current
        val admission = FleetAdmission(this, device, transport, decision, contextOpen, contextCurrent)
        current = admission
        previous?.release()
        return admission
    }

    /** The datagram authorization of the admitted node for this device's lane key. */
    suspend fun authorize(nodeId: String, publicKey: ByteArray): String = transport.authorize(nodeId, publicKey)

    /** Keeps [admission] renewed while it is valid; its renew loop sends each renewal when due. */
    suspend fun hold(admission: FleetAdmission) {
        // Validity is checked before each pass, so an admission that is already invalid returns at
        // once without a renewal.
        while (admission.isLeaseValid()) {
            admission.renewLoop()
            // delay is cancellable, so cancelling the holding coroutine ends the loop here even
            // while the lease is still valid.
            delay(1_000L)
        }
    }
}

// The wire decision's fields under the names the lease code reads them by.
val FleetDecision.epoch: Long get() = revision
val FleetDecision.status: String? get() = state
val FleetDecision.leaseKey: String? get() = requestId
val FleetDecision.owner: String? get() = deviceId

/** A context hook's answer (whether the fleet context is open, still current). */
fun Clock3.get(): Boolean = now() as Boolean
