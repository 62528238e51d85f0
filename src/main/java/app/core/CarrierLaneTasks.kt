/*
 * Coroutine bodies and helpers for the carrier lane on the app side. They include a session
 * watcher that resets the lane whenever the session changes, a start task that fetches a token and
 * offers it to the VPN service, and the Messenger round trip for that offer. The offer sends MSG
 * 20 with replyTo set to a Messenger, whose CarrierOfferHandler completes a CompletableDeferred.
 * CarrierStartOp awaits that deferred and turns the answer's name back into a ProbeResult.
 */
package app.core

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.jalsavik.aegissole.core.server.ServerConfig
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext

/** CarrierLane's companion (no members are called on it). */
class CarrierLaneCompanion

/**
 * CarrierLane's session task (from its construction on): when the session's owner or generation changes (a
 * sign-out, another account, a new sign-in), the lane's job and cached token go, and the pending marks with them.
 */
class CarrierLaneSessionTask(
    private val owner: SessionOwnerLike,
    private val lane: CarrierLane,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The first value collected only arms the watcher; every later value cancels the lane's
        // job and clears its pending keys.
        var first = true
        owner.sessions().collect {
            if (!first) {
                lane.cancelActiveJob()
                lane.pendingKeys.clear()
            }
            first = false
        }
    }
}

/**
 * Starts the carrier lane to [server] for the connected session: its token from carrier-auth for the lane's key
 * (SessionAuthenticator), then offered to the service (MSG 20, [CarrierStartCoroutine]); the service's answer is
 * the lane's [CarrierLane.lastResult]. A refused token request leaves the key pending.
 */
class CarrierLaneStartTask(
    private val lane: CarrierLane,
    private val server: ServerConfig,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val key = lane.buildKey(server.id)
        // Cancels a previous start that is still running, but never the current coroutine itself.
        // It then records this job so a later start or a session change can cancel it.
        lane.activeJob?.takeIf { it !== coroutineContext[Job] }?.cancel(null)
        lane.activeJob = coroutineContext[Job]
        val token = try {
            lane.authFlow.authenticate(key, server.id)
        } catch (e: IOException) {
            Logs.tag("Aegis.Carrier")
            Logs.info("[carrier] token refused for %s: %s", server.id, e.message)
            lane.pendingKeys.add(key)
            return
        }
        lane.cachedKey = key
        lane.cachedConfig = token
        // The token is cached even when no tunnel is bound; only the offer needs a tunnel.
        val tunnel = lane.tunnel ?: return
        // Runs on the main dispatcher, at once if already on it. Without a connected session id,
        // the server id is passed as null and the session id as an empty string.
        lane.lastResult = withContext(Dispatchers.Main.immediate) {
            val sessionId = (tunnel.state.value as? ConnectedState)?.sessionId
            CarrierStartCoroutine(if (sessionId != null) server.id else null, sessionId.orEmpty(), token, tunnel).run()
        }
        Logs.tag("Aegis.Carrier")
        Logs.info("[carrier] lane %s: %s", key, lane.lastResult)
    }
}

/** The reply Messenger's callback: the service's MSG 20 answer (its result's name) for [carrierName] completes [routeStore]. */
class CarrierOfferHandler(
    private val carrierName: String,
    private val routeStore: CompletableDeferred<String>,
) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        // Other message codes return false, so the Handler handles them itself. A reply without a
        // result string counts as NOT_APPLICABLE.
        if (msg.what != 20) return false
        routeStore.complete(msg.data?.getString("carrier_msg_result") ?: ProbeResult.NOT_APPLICABLE.name)
        return true
    }
}

/**
 * Offers the carrier token to the service for the session [carrierToken]: MSG 20 with the server, the token, its
 * auth port and caps, answered to [receiver]; the answer's name read back as the result. No service bound: NOT_APPLICABLE.
 */
class CarrierStartOp(
    private val carrierToken: String,
    private val tokenSlot: Token,
    private val receiver: Messenger,
    private val state: TunnelManager,
    private val routeStore: CompletableDeferred<String>,
    private val carrierName: String,
) {
    suspend fun run(): ProbeResult {
        val service = state.messenger ?: return ProbeResult.NOT_APPLICABLE
        val msg = Message.obtain(null, 20)
        msg.data = Bundle().apply {
            putString("carrier_msg_server_id", carrierName)
            putByteArray("carrier_msg_token", tokenSlot.bytes)
            putInt("carrier_msg_auth_port", tokenSlot.port)
            putInt("carrier_msg_caps", tokenSlot.caps)
            putString("session_id", carrierToken)
        }
        msg.replyTo = receiver
        try {
            service.send(msg)
        } catch (e: RemoteException) {
            // A failed send gives START_FAILED without waiting. Otherwise await suspends until the
            // handler completes the deferred, and a name that matches no entry maps to
            // START_FAILED.
            return ProbeResult.START_FAILED
        }
        val answer = routeStore.await()
        return ProbeResult.entries.firstOrNull { it.name == answer } ?: ProbeResult.START_FAILED
    }
}
