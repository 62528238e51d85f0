/*
 * Gives the residential replay ladder its vocabulary: the modes, the dial outcomes under the job's
 * names, the ReplayResult routes, and the jobs each rung runs on TunnelManager. A replay either
 * dials the lost host again or ends in a death funnel. A successful dial yields ReplayDialed,
 * whose fresh credential the tunnel takes over once HandoffCallback is called. Transient failures,
 * teardown timeouts and unanswered connects all lead back to retryResidential with a reason tag.
 * ResidentialReplayLadder launches a ResidentialReplayJob in the scope its caller gives.
 */
package app.core

import android.os.SystemClock
import com.jalsavik.aegissole.core.server.ServerConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// The tunnel client's residential replay ladder, as ResidentialReplayJob names its parts.

/** How the ladder runs a replay: dial the lost session's host again, or go straight to the pre-dial death funnel. */
enum class TunnelMode { Replay, DeathFailover }

/** The owner a replay connects for: the signed-in owner of the lost session (its id and generation). */
typealias SessionOwner2 = CacheKey

/** What the replay's dial ([ResidentialConsumer.replayDial]) answers, under the job's names. */
typealias DialOutcome = ReplayDialOutcome
/**
 * These are aliases, not new types, so a when over DialSuccess, DialHostUnavailable and DialFailed
 * is a when over ReplayDialOutcome's Ok, HostUnavailable and Ignored.
 */
typealias DialSuccess = ReplayDialOutcome.Ok
typealias DialHostUnavailable = ReplayDialOutcome.HostUnavailable
typealias DialFailed = ReplayDialOutcome.Ignored

/** The answer's dial session (its telemetry session ref). */
val DialSuccess.session: String get() = sessionRef

/** The country dialed (the replay's host argument). */
val DialSuccess.host: String get() = countryCode

/** Whom and where the dial was made for. */
val DialSuccess.target: DialTarget get() = identity

/** How long the dial has taken so far. */
val DialSuccess.durationMillis: Long get() = SystemClock.elapsedRealtime() - startedAtElapsedMs

/** The datagram credential the answer handed out; whoever holds it releases it. */
val DialSuccess.connection: DialAnswer? get() = credential

/** Releases the credential's secret material. */
fun DialAnswer.release() = close()

/** Whether an exit's config can be dialed: an address and a port. */
fun ServerConfig.isValid(): Boolean = !address.isNullOrEmpty() && port in 1..65535

/** The replay's outcome as the ladder routes it. */
sealed interface ReplayResult

/** The host answered again: the fresh exit and its credential, which the tunnel takes over. */
class ReplayDialed(
    val config: ServerConfig,
    val session: String,
    val host: String,
    val target: DialTarget,
    val durationMillis: Long,
    val connection: DialAnswer?,
) : ReplayResult

/** The dial failed for now: the ladder backs off and tries again. */
object ReplayTransient : ReplayResult

/** The host is gone: the death funnel. */
object ReplayHostUnavailable : ReplayResult

/** Marks the fresh dial as handed to the tunnel, which then owns its connection. */
fun interface HandoffCallback {
    /**
     * The ladder calls this when the tunnel has taken the fresh dial, which moves ownership of the
     * connection's credential away from the ladder.
     */
    fun onHandedOff()
}

/** What a residential session was dialed for: the country and the host (its key, "" for a country-wide dial). */
class ResidentialRequest(@JvmField val countryCode: String, @JvmField val hostKey: String)

/** The residential session the tunnel runs (TunnelManager.activeOwner): its request, exit and owner. */
class ResidentialOwner(@JvmField val request: ResidentialRequest, @JvmField val config: ServerConfig, @JvmField val owner: CacheKey)

/** The death funnel before any dial: the ladder gave up (no host to replay, or too many failures). */
class PreDialFunnelJob(private val tunnel: TunnelManager, private val config: ServerConfig) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Both funnels end the session through endResidential with the lost exit's config. Only
        // the reason text differs, and it alone tells the two endings apart.
        tunnel.endResidential(config, "residential session lost")
    }
}

/** The death funnel after the control plane said the host is gone. */
class HostUnavailableFunnelJob(private val tunnel: TunnelManager, private val config: ServerConfig) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        tunnel.endResidential(config, "residential host unavailable")
    }
}

/** A transient dial failure: the ladder's next rung after its backoff. */
class TransientBackoffJob(private val tunnel: TunnelManager) : suspend (CoroutineScope) -> Unit {
    /**
     * Every retry rung calls retryResidential. They differ only in the reason tag: transient,
     * teardown_timeout or connect_retry.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        tunnel.retryResidential("transient")
    }
}

/** The lost session could not be torn down: the ladder tries again. */
class TeardownTimeoutRetryJob(private val tunnel: TunnelManager) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        tunnel.retryResidential("teardown_timeout")
    }
}

/** The tunnel took no connect for the fresh dial: the ladder tries again while the request is current. */
class ConnectRetryJob(private val tunnel: TunnelManager, private val hostKey: String, private val timeoutMillis: Long) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When isRequestCurrent answers false for hostKey within timeoutMillis, nothing happens:
        // no retry and no funnel.
        if (tunnel.isRequestCurrent(hostKey, timeoutMillis)) tunnel.retryResidential("connect_retry")
    }
}

/**
 * The job receives the launched coroutine's own scope, so anything it launches there is a child of
 * this coroutine and is cancelled with it.
 */
object ResidentialReplayLadder {
    /** Runs [job] in [scope] (the tunnel client's main-thread scope). */
    @JvmStatic
    fun launch(scope: CoroutineScope, job: ResidentialReplayJob): Job = scope.launch { job(this) }
}
