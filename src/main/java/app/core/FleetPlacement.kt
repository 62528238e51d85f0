/*
 * Runs one placement coroutine at a time on an IO scope. place cancels any earlier placement, then
 * admits a lease, writes the lease material into the CONNECT bundle, posts the send to the main
 * thread and holds the lease. Every exit path reaches the finally that gives the admission back,
 * including cancellation by release or by a later place. The only shared state is the job
 * reference.
 */
package app.core

import android.content.Context
import android.os.Bundle
import com.jalsavik.aegissole.core.server.ServerConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.CancellationException

/**
 * The connect's fleet placement (the tunnel client's part). With the preference
 * `fleet_placement`/`allocation_enabled` on, a connect to a catalog server first takes a lease on the server's node
 * ([RoutingDecider.admit]), has this device's datagram lane key authorized there, and sends the lease material with
 * its CONNECT (the fleet_dgram_* keys the service's [FleetLease] reads, checked by [FleetDgramParser.create] as the
 * service checks it). The lease is renewed while the connect is current ([RoutingDecider.hold]) and given back when it
 * ends: a disconnect, a newer connect, or the request superseded. A placement that fails sends the connect without
 * fleet material.
 */
class FleetPlacement(private val context: Context, private val decider: RoutingDecider, private val json: Json) {
    /**
     * SupervisorJob keeps one failed placement from cancelling the scope, so later placements can
     * still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Volatile, so that a release on one thread sees the job a place on another thread stored.
     */
    @Volatile
    private var job: Job? = null

    /** Whether connects ask for a fleet lease (the same preference blocks a START_STICKY restore, TunnelRestoreTask). */
    fun enabled(): Boolean = context.getSharedPreferences("fleet_placement", Context.MODE_PRIVATE).getBoolean("allocation_enabled", false)

    /**
     * Places the connect to [server] whose CONNECT carries [data]: [send] runs on the main thread once [data] holds
     * the lease material (or the placement failed), unless [current] says the connect was superseded first.
     */
    fun place(handler: android.os.Handler, server: ServerConfig, data: Bundle, current: Clock3, send: Runnable) {
        // Cancelling the previous placement first means its finally gives back that lease before a
        // new one is admitted.
        release()
        job = scope.launch {
            var admission: FleetAdmission? = null
            try {
                // Cancellation is rethrown, so a release during admission ends the job instead of
                // being logged as a failed placement. Any other error sends the connect without a
                // lease.
                admission = try {
                    decider.admit(listOf(server.id), null, null, server.countryCode, current, current)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    log(e, "placement failed, connecting without a lease")
                    null
                }
                // Null when the admission names no node or when authorization fails.
                val lease = admission?.let { material(it, server) }
                if (lease != null) {
                    // putInto copies the arrays, so closing right after wipes only this object's
                    // copies while the bundle keeps the values.
                    lease.putInto(data)
                    lease.close()
                } else if (admission != null) {
                    // An admission that yields no usable material is given back at once.
                    admission.release()
                }
                // If the connect was superseded, the send is skipped and the finally releases the
                // admission.
                if (!current.get()) return@launch
                // current is read again on the main thread because it can turn false between the
                // post and the run.
                handler.post { if (current.get()) send.run() }
                // Only a lease that went into the CONNECT is held. Once hold returns, throws or is
                // cancelled, the finally gives the admission back.
                if (lease != null) decider.hold(admission!!)
            } finally {
                // Runs under NonCancellable so the admission is given back even when release() has
                // cancelled this job.
                withContext(NonCancellable) { admission?.release() }
            }
        }
    }

    /** Gives back the lease of the current connect, if any (a disconnect, or a connect without placement). */
    fun release() {
        // Cancelling resumes the job wherever it is suspended, so its finally releases whatever
        // admission it holds; a job that already finished is unaffected.
        job?.cancel()
        job = null
    }

    /** The lease material for [admission]'s node: a fresh lane key, authorized by the control plane. */
    private suspend fun material(admission: FleetAdmission, server: ServerConfig): FleetLease? {
        // With no leased node there is nothing to authorize, so no key is generated.
        val node = admission.leasedNodeId ?: return null
        // A fresh 32-byte lane key for every placement; the finally below wipes it.
        val privateKey = ByteArray(32).also { SecureRandom().nextBytes(it) }
        return try {
            // Only the value SecretMaterialFactory.derive makes from the key is sent to authorize.
            // The answer is JSON with port, auth and node_public_key (the last two in base64) and
            // an optional caps.
            val answer = json.parseToJsonElement(decider.authorize(node, SecretMaterialFactory.derive(privateKey))).jsonObject
            val decoder = Base64.getDecoder()
            // A missing field, a port that is not an integer or bad base64 throws here and ends in
            // the catch below as a logged failure. A caps that is absent or not an int becomes 0.
            val auth = FleetDatagramAuth(answer.getValue("port").jsonPrimitive.int, decoder.decode(answer.getValue("auth").jsonPrimitive.content),
                decoder.decode(answer.getValue("node_public_key").jsonPrimitive.content), null, answer["caps"]?.jsonPrimitive?.intOrNull ?: 0, null)
            // The time passed is seconds since the epoch with a fraction (millis / 1000.0). A null
            // from create is logged as a refusal and returned as null.
            FleetDgramParser.create(server.id, auth.port, auth.key, privateKey, auth.nonce, System.currentTimeMillis() / 1000.0, null, 0, null, null)
                ?: null.also { log(null, "datagram authorization refused for $node") }
        } catch (e: CancellationException) {
            // Cancellation propagates, so the job ends instead of logging it.
            throw e
        } catch (e: Exception) {
            log(e, "datagram authorization failed")
            null
        } finally {
            // The key buffer is zeroed on every exit: success, failure or cancellation.
            privateKey.fill(0)
        }
    }

    private fun log(e: Throwable?, message: String) {
        // The tag is set before each warn. e is null for a refusal that has no exception.
        Logs.logger.tag("Aegis.Fleet")
        Logs.logger.warn(e, "[fleet] $message")
    }
}
