/*
 * Runs the device's residential host role against the control plane. Broadcast wraps the announce
 * and relay-preference calls, turning HTTP, I/O and parse failures on announce into
 * residential.error keys instead of exceptions. ResidentialHost requires Platinum, numbers each
 * hosting run with a growing generation and keeps only the newest as current. Every await is
 * followed by isCurrentAttempt, so a stop, a newer run or a sign-out leaves late answers with no
 * effect. A usable announce moves state to Hosting, starts the inbound engine and launches the
 * re-announce job that drives applyRelayPreference.
 */
package app.core

import com.jalsavik.aegissole.core.residential.net.AnnounceRequest
import com.jalsavik.aegissole.core.residential.net.AnnounceResponse
import com.jalsavik.aegissole.core.residential.net.RelayPreferenceRequest
import com.jalsavik.aegissole.core.residential.net.RelayPreferenceResponse
import java.io.IOException
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import retrofit2.HttpException
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

// The residential host role (the device shares its connection), written from its callers:
// AnnounceRetryJob.kt, the continuations of establishSession/applyRelayPreference/announce, ReactivationViewModel.

/** The control plane's host calls (base `https://cp.service.example/`). */
interface ResidentialHostApi {
    /** Announces this device as a residential host (AnnounceRequest): the node, cloud node and bridge (AnnounceResponse). */
    @POST("residential/host/announce")
    suspend fun announce(@Header("Authorization") bearer: String, @Body body: JsonObject): JsonObject

    /** Where this device's host should attach (RelayPreferenceRequest -> RelayPreferenceResponse). */
    @POST("residential/host/relay-preference")
    suspend fun relayPreference(@Header("Authorization") bearer: String, @Body body: JsonObject): JsonObject
}

/** What a host session announces: this device and how it shares its connection ("shared" or "private"). */
class HostRequest(@JvmField val deviceId: String, @JvmField val deviceName: String, @JvmField val sharingMode: String)

/** An announce's end: the control plane's answer, or the refusal's code (a `residential.error.*` key). */
class HostResponse(@JvmField val announce: AnnounceResponse?, @JvmField val error: String?)

/** One hosting run of a signed-in session and what it announces; a newer run, a stop or the session's end makes it stale. */
class ConnectAttempt(@JvmField val generation: Long, @JvmField val session: Session, @JvmField val request: HostRequest)

/** The host role's state. */
sealed class HostState {
    object Idle : HostState()

    object Announcing : HostState()

    /** Announced and hosting: the announce's answer and the bridge's wss URL. */
    data class Hosting(val response: AnnounceResponse, val bridgeUrl: String) : HostState()

    /** The control plane or the plan refused hosting: a `residential.error.*` key. */
    data class Refused(val error: String) : HostState()

    data class Stopped(val reason: String) : HostState()
}

/** The host's runtime as the consent controller reads it: its state. */
class HostRuntime(@JvmField val dispatcher: StateFlow<HostState>)

/** The host's control-plane client (the callers' Broadcast): the announce and the relay preference. */
class Broadcast(
    private val api: ResidentialHostApi,
    private val json: Json,
    private val platform: String,
    private val appVersion: String,
) {
    /** Announces [host] (on [cloudNode] when one is preferred); an answer the bridge can't use counts as malformed. */
    suspend fun announce(bearer: String, host: HostRequest, cloudNode: String?, tag: String): HostResponse {
        // cloudNode is null on the first announce and carries the chosen node on re-announces.
        val request = AnnounceRequest(host.deviceId, host.deviceName, platform, appVersion, host.sharingMode, cloudNode)
        return try {
            val answer = AnnounceRequest.responseOf(api.announce(bearer, request.toJson()))
            // An answer without a buildable bridge URL is turned into a malformed refusal. This is
            // what lets the callers rely on the URL being present.
            if (ResultKt.buildWebSocketUrl(answer) == null) {
                Logs.logger.warn("[ResidentialHost] %s: announce answer unusable", tag)
                HostResponse(null, "residential.error.malformed")
            } else {
                HostResponse(answer, null)
            }
        } catch (e: HttpException) {
            // HTTP refusals are mapped by status and server code through errorKey. Cancellation is
            // not caught here and still propagates.
            HostResponse(null, errorKey(e))
        } catch (e: IOException) {
            // Any I/O failure maps to the network key, which applyRelayPreference treats as a
            // passing failure.
            HostResponse(null, NETWORK_ERROR)
        } catch (e: kotlinx.serialization.SerializationException) {
            HostResponse(null, "residential.error.malformed")
        }
    }

    suspend fun relayPreference(bearer: String, deviceId: String): RelayPreferenceResponse {
        val body = json.encodeToJsonElement(RelayPreferenceRequest.`$serializer`.INSTANCE, RelayPreferenceRequest(deviceId))
        // Unlike announce, failures here are thrown; applyRelayPreference catches them.
        return json.decodeFromJsonElement(RelayPreferenceResponse.`$serializer`.INSTANCE, api.relayPreference(bearer, body.jsonObject)) as RelayPreferenceResponse
    }

    /** The refusal's key, as the consumer's dial words the same answers. */
    private fun errorKey(e: HttpException): String {
        val code = try {
            // Any failure to read or parse the body leaves code null, and the mapping then goes by
            // status alone.
            e.response()?.errorBody()?.string()?.let { (Json.parseToJsonElement(it).jsonObject["error"] as? JsonPrimitive)?.content }
        } catch (_: Exception) {
            null
        }
        return when {
            e.code() == 401 -> "residential.error.auth"
            e.code() == 403 && code == "account_deleted" -> "residential.error.account_deleted"
            // Every other 403 becomes the platinum key. For example, 403 account_deleted gives
            // account_deleted, 403 with any other code or none gives platinum_required, and 409
            // falls to the network key.
            e.code() == 403 -> PLATINUM_REQUIRED
            e.code() == 404 || e.code() == 503 -> "residential.error.unavailable"
            else -> NETWORK_ERROR
        }
    }
}

const val PLATINUM_REQUIRED = "residential.error.platinum_required"
private const val NETWORK_ERROR = "residential.error.network"

/**
 * The residential host: with Platinum, this device announces itself to the control plane, runs the local inbound
 * engine ([inbound], 127.0.0.1:8443) that the relay's bridge feeds, and re-announces every 600 s on the cloud node the
 * relay preference names, until stopped, refused or signed out.
 */
class ResidentialHost(
    private val broadcast: Broadcast,
    private val authManager: AuthManager,
    private val entitlements: EntitlementManager,
    private val deviceIdentity: DeviceIdentity,
    @JvmField val inbound: TunnelController,
    private val scope: CoroutineScope,
) {
    /**
     * Starts Idle; stop leaves Idle unchanged when nothing ever ran.
     */
    private val state = MutableStateFlow<HostState>(HostState.Idle)

    @JvmField
    val runtime = HostRuntime(state.asStateFlow())

    /**
     * Incremented for every run, so no two attempts share a generation.
     */
    private val generations = AtomicLong()

    /**
     * Volatile so a write by newAttempt, end or stop is seen by isCurrentAttempt on other threads.
     */
    @Volatile
    private var current: ConnectAttempt? = null

    /**
     * The single re-announce job; announce cancels the old one before launching a new one.
     */
    private var retryJob: Job? = null

    /** Starts a hosting run of [request] for [session]; any earlier run becomes stale. */
    fun newAttempt(session: Session, request: HostRequest): ConnectAttempt =
        ConnectAttempt(generations.incrementAndGet(), session, request).also { current = it }

    /** Whether [target] is still the run in force, for the session still signed in. */
    fun isCurrentAttempt(target: ConnectAttempt): Boolean =
        current === target && authManager.isSnapshotCurrent(target.session)

    /**
     * Hosts for [session]: only with Platinum (the entitlement decides; without it the refusal is
     * `residential.error.platinum_required` and nothing is asked), then announces this device.
     */
    suspend fun establishSession(session: Session, deviceName: String, sharingMode: String, tag: String): HostResponse {
        // The refresh runs first so platinum() reads the entitlement after any update. Without
        // Platinum no new attempt is created, so no run is replaced.
        entitlements.refreshIfNeeded()
        if (!platinum()) {
            state.value = HostState.Refused(PLATINUM_REQUIRED)
            return HostResponse(null, PLATINUM_REQUIRED)
        }
        return announce(newAttempt(session, HostRequest(deviceIdentity.deviceId(), deviceName, sharingMode)), tag)
    }

    /** Announces [attempt]'s request; answered, hosts (the inbound engine and the 600 s re-announce), else refused. */
    suspend fun announce(attempt: ConnectAttempt, tag: String): HostResponse {
        state.value = HostState.Announcing
        val answer = broadcast.announce("Bearer " + attempt.session.accessToken, attempt.request, null, tag)
        // A stale attempt still returns its answer, but it changes no state and starts nothing.
        if (!isCurrentAttempt(attempt)) return answer
        val response = answer.announce
        if (response == null) {
            // A refusal without a key is reported under the network key.
            end(attempt, HostState.Refused(answer.error ?: NETWORK_ERROR))
            return answer
        }
        // The !! holds because Broadcast.announce returns an answer only when it could build its
        // URL.
        state.value = HostState.Hosting(response, ResultKt.buildWebSocketUrl(response)!!)
        inbound.start(engineConfig(response))
        // Cancelling first keeps a single re-announce loop running per host.
        retryJob?.cancel()
        // The job runs on the host's own scope, so it outlives this call until stop or a later
        // announce cancels it.
        retryJob = scope.launch { retryAnnounce(attempt, response, tag) }
        return answer
    }

    /**
     * Asks where the host should attach and re-announces there (the preferred cloud node, else the current one). A
     * refusal ends hosting; an unreachable control plane leaves it to the next round.
     */
    suspend fun applyRelayPreference(target: ConnectAttempt, response: AnnounceResponse, tag: String) {
        val request = target.request
        if (!isCurrentAttempt(target)) return
        val bearer = "Bearer " + target.session.accessToken
        // The latest Hosting answer wins over the one passed in, so re-announces follow the newest
        // cloud node.
        val hosting = (state.value as? HostState.Hosting)?.response ?: response
        val preference = try {
            broadcast.relayPreference(bearer, request.deviceId)
        } catch (e: Exception) {
            // Cancellation is rethrown; any other failure falls back to the current cloud node.
            if (e is CancellationException) throw e
            Logs.logger.warn(e, "[ResidentialHost] %s: relay preference failed", tag)
            null
        }
        // A blank preferred node counts as none; for example, "" or "  " keeps hosting's
        // cloudNode.
        val cloudNode = preference?.preferredCloudNode?.takeIf { it.isNotBlank() } ?: hosting.cloudNode
        val answer = broadcast.announce(bearer, request, cloudNode, tag)
        if (!isCurrentAttempt(target)) return
        val renewed = answer.announce
        when {
            renewed != null -> state.value = HostState.Hosting(renewed, ResultKt.buildWebSocketUrl(renewed)!!)
            // Network trouble leaves Hosting and the engine as they are for the next round; any
            // other refusal ends the run.
            answer.error == NETWORK_ERROR -> Logs.logger.warn("[ResidentialHost] %s: re-announce unreachable", tag)
            else -> end(target, HostState.Refused(answer.error ?: NETWORK_ERROR))
        }
    }

    /** Stops hosting (sign-out, the user): the run ends and the inbound engine stops. */
    fun stop(reason: String) {
        // Clearing current first makes isCurrentAttempt false for every call still in flight, so
        // none of them changes state afterwards.
        current = null
        retryJob?.cancel()
        retryJob = null
        inbound.stop()
        // Idle stays Idle; any other state, including Refused, becomes Stopped.
        if (state.value != HostState.Idle) state.value = HostState.Stopped(reason)
    }

    private fun end(attempt: ConnectAttempt, next: HostState) {
        // Only the run in force can end hosting; ending a stale attempt does nothing.
        if (current !== attempt) return
        current = null
        inbound.stop()
        state.value = next
    }

    /** Platinum in force, as the residential section reads the entitlement. */
    private fun platinum(): Boolean {
        // Both the entitled flag and a tier are required. Active, Grace and Cancelled carry a
        // tier, and any other state counts as having none.
        if (!entitlements.isEntitled.value) return false
        val tier = when (val s = entitlements.entitlementState.value) {
            is EntitlementState.Active -> s.tier
            is EntitlementState.Grace -> s.tier
            is EntitlementState.Cancelled -> s.tier
            else -> null
        }
        // The tier is trimmed and lowercased, so " Platinum " matches while "platinum_plus" does
        // not.
        return tier?.trim()?.lowercase() == "platinum"
    }

    /** The local inbound engine's config: its listen address and port, for the announced node. */
    private fun engineConfig(response: AnnounceResponse): String =
        "{\"inbound\":{\"listen\":\"${inbound.host}\",\"port\":${inbound.port}},\"node_id\":${JsonPrimitive(response.nodeId)}}"

    companion object {
        /** The continuation's entry (AnnounceContinuation): [host]'s relay preference round. */
        @JvmStatic
        suspend fun applyRelayPreference(host: ResidentialHost, target: ConnectAttempt?, response: AnnounceResponse?, tag: String?) {
            // The entry takes nullable values: a null target or response throws, and a null tag
            // becomes empty.
            host.applyRelayPreference(target!!, response!!, tag ?: "")
        }
    }
}
