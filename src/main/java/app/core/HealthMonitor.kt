/*
 * Watches a connected tunnel's health by running repeated probe cycles and publishing the verdict
 * as a HealthStatus through a StateFlow. Tunnel state changes reach SessionObserver through the
 * init collector, and a connected state starts PeriodicRetryTask, which calls runProbeCycle. Each
 * cycle probes the local engine, then a remote host over a short-timeout client, and after the
 * warm-up cycles it runs the through-tunnel egress probe and a downlink-stall comparison. The
 * strike counters, trend trackers and stall baseline are shared mutable state; resetFor clears
 * them when the tunnel or network epoch changes, and stop clears them all. After each suspension
 * an isCurrent check drops results that belong to a tunnel or network that is no longer current.
 */
package app.core

import android.os.SystemClock
import app.core.DiagnosticEvent.DownlinkStalled
import app.core.DiagnosticEvent.EgressUnreachable as EgressProbeFailed
import app.core.Logs as AppLog
import com.jalsavik.aegissole.core.intent.pathquality.PathQualityCoordinator
import com.jalsavik.aegissole.core.server.ServerConfig
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * The four collaborators supply tunnel state, traffic samples and restarts, the network change
 * epoch, a sink for diagnostic events, and a recorder for egress latency per endpoint.
 */
class HealthMonitor(
    val networkMonitor: NetworkMonitor,
    val tunnelManager: ProbedTunnel,
    val diagnosticRecorder: DiagnosticSink,
    val pathQualityCoordinator: PathQualityCoordinator,
) {

    /**
     * Cancelled and cleared by stop.
     */
    var loopJob: Job? = null
    var monitoredTunnel: ConnectedState? = null
    /**
     * Together with watchedEpoch, this is the pair resetFor compares against, so counters survive
     * only while both stay the same.
     */
    var watchedTunnel: ConnectedState? = null
    var watchedEpoch: Long? = null
    /**
     * Counts consecutive failures of the local and remote probes together; a remote success, a
     * tunnel restart or reaching the remote threshold sets it back to zero.
     */
    var probeStrikes = 0
    var localStrikes = 0
    var egressStrikes = 0
    /**
     * resetFor does not clear this, only stop does, so the warm-up is counted once per monitoring
     * run and not once per network epoch.
     */
    var probeCycles = 0
    /**
     * Traffic baseline for the stall check; null means the next valid sample becomes the baseline.
     */
    var previousStallSample: PreviousStallSample? = null

    /**
     * SupervisorJob keeps the state collector alive if a probe coroutine fails; Main.immediate
     * runs all counter updates on one thread, and blocking work hops to IO and back.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    val stateFlow = MutableStateFlow<HealthStatus>(HealthStatus.Idle)
    val health: StateFlow<HealthStatus> = stateFlow.asStateFlow()

    val egressQuality = EgressTrendTracker()
    val egressProgress = EgressProgressSeed()
    /**
     * elapsedRealtime is monotonic, so wall-clock changes cannot make sample ages negative.
     */
    val clock: () -> Long = { SystemClock.elapsedRealtime() }
    val probeHook = ProbeHook(11)

    // Short-timeout client for the remote reachability probe.
    val localClient = OkHttpClient.Builder()
        .connectTimeout(5L, TimeUnit.SECONDS)
        .readTimeout(5L, TimeUnit.SECONDS)
        .writeTimeout(5L, TimeUnit.SECONDS)
        .retryOnConnectionFailure(false)
        .build()

    // Client for the through-tunnel egress probes.
    val egressClient = OkHttpClient.Builder()
        .dns(TunnelDns(this))
        .connectTimeout(8000L, TimeUnit.MILLISECONDS)
        .readTimeout(8000L, TimeUnit.MILLISECONDS)
        .writeTimeout(8000L, TimeUnit.MILLISECONDS)
        .callTimeout(8000L, TimeUnit.MILLISECONDS)
        .followRedirects(false)
        .followSslRedirects(false)
        .retryOnConnectionFailure(false)
        .build()

    /** The wait between probe cycles after the first three, in milliseconds (PeriodicRetryTask reads it). */
    val limiter = AtomicInteger(PROBE_INTERVAL_MS)

    init {
        // Every tunnel state goes to SessionObserver: a connected session starts the probe loop,
        // any other state stops it.
        scope.launch {
            tunnelManager.state.collect { SessionObserver(this@HealthMonitor, null).invoke(it, null) }
        }
    }

    /** Starts the probe cadence (PeriodicRetryTask) for the session SessionObserver just stored. */
    fun launchProbeLoop(): Job = scope.launch { PeriodicRetryTask(this@HealthMonitor)() }

    /** True while the tunnel and network epoch a probe started on are still current. */
    fun isCurrent(tunnel: ConnectedState, epoch: Long): Boolean =
        tunnelManager.state.value == tunnel && networkMonitor.changedAt == epoch

    /** Resets all probe state when the watched tunnel or network epoch changes. */
    fun resetFor(tunnel: ConnectedState, epoch: Long) {
        // Without this early return every cycle would wipe the strike counts and no threshold
        // could ever be reached.
        if (watchedTunnel == tunnel && watchedEpoch == epoch) return
        watchedTunnel = tunnel
        watchedEpoch = epoch
        egressProgress.reset()
        probeStrikes = 0
        localStrikes = 0
        egressStrikes = 0
        egressQuality.reset()
        previousStallSample = null
        stateFlow.value = HealthStatus.Idle
    }

    /** Issues one probe request and reports whether it answered with a 2xx code. */
    suspend fun probe(client: OkHttpClient, request: Request): Boolean {
        // An IOException from execute propagates to the caller. A 204 counts as success, but a 301
        // does not, because egressClient does not follow redirects.
        val response = execute(client, request)
        return response.code in 200 until 300
    }

    /**
     * Runs one health cycle: the local engine probe, the remote reachability probe and,
     * after the warm-up cycles, the through-tunnel egress probe and the downlink-stall check.
     */
    suspend fun runProbeCycle() {
        // A state that is not ConnectedState ends the cycle before probeCycles is incremented.
        val tunnel = tunnelManager.state.value as? ConnectedState ?: return
        val epoch = networkMonitor.changedAt
        resetFor(tunnel, epoch)
        probeCycles++

        val localOk = withContext(Dispatchers.IO) { tunnelManager.probeLocalEngine() }
        // Stops a cancelled loop from acting on a result that arrives late.
        coroutineContext.ensureActive()
        if (!isCurrent(tunnel, epoch)) return
        val sinceChange = SystemClock.elapsedRealtime() - networkMonitor.changedAt
        // A changedAt of 0 means no change has been seen. Example: a change at 100000 ms and a
        // check at 104000 ms give sinceChange 4000, which is below 6000, so failures are not
        // counted.
        val networkChurnGrace = networkMonitor.changedAt > 0L && sinceChange < NETWORK_SETTLE_MS
        if (!localOk) {
            if (networkChurnGrace) {
                AppLog.debug("ConnectionHealth: local probe down but within network-settle window \u2014 not counting")
                // Reports failing with the unchanged strike count, so the UI reflects the outage
                // without moving toward a restart.
                stateFlow.value = HealthStatus.Failing(probeStrikes)
                return
            }
            localStrikes++
            probeStrikes++
            stateFlow.value = HealthStatus.Failing(probeStrikes)
            AppLog.info("ConnectionHealth: local engine probe FAILED (local=%d consec=%d)", localStrikes, probeStrikes)
            // A restart happens once local failures reach 2 or combined strikes reach 3. Example:
            // two remote failures make probeStrikes 2, then one local failure makes it 3 and
            // restarts the tunnel even though localStrikes is only 1.
            if (localStrikes < LOCAL_RESTART_THRESHOLD && probeStrikes < PROBE_STRIKE_THRESHOLD) return
            AppLog.info("ConnectionHealth: local engine probe down %dx \u2014 restarting current tunnel", localStrikes)
            tunnelManager.restartCurrentTunnel()
            probeStrikes = 0
            localStrikes = 0
            return
        }
        // A working engine clears only the local count; remote strikes carry over.
        localStrikes = 0

        val request = Request.Builder()
            .url("https://cp.cloudflare.com/generate_204")
            .method("HEAD", null)
            .build()
        // Only IOException is turned into a failed probe; any other exception leaves the cycle.
        val remoteOk = try {
            probe(localClient, request)
        } catch (e: IOException) {
            false
        }
        if (!isCurrent(tunnel, epoch)) return
        if (remoteOk) {
            probeStrikes = 0
        } else if (networkChurnGrace) {
            AppLog.debug("ConnectionHealth: remote probe failed but within network-settle window \u2014 not counting")
        } else {
            // At the threshold the remote probe only logs and starts counting again; on its own it
            // never restarts the tunnel.
            probeStrikes++
            if (probeStrikes >= PROBE_STRIKE_THRESHOLD) {
                AppLog.info(
                    "ConnectionHealth: physical probe failed %dx with engine up; waiting for OS network or through-tunnel verdict",
                    probeStrikes,
                )
                probeStrikes = 0
            }
        }
        // With WARMUP_CYCLES at 3, the egress probe and stall check first run on cycle 4.
        if (probeCycles <= WARMUP_CYCLES || networkChurnGrace) return

        val zv = probeEgress()
        if (!isCurrent(tunnel, epoch)) return

        // Downlink-stall check: compares the current traffic sample with the previous one.
        val sample = tunnelManager.egressActivity.value
        val sampledAt = sample.sampledAtMs
        val now = clock()
        // A sample with no timestamp, a future timestamp, an age over 15000 ms or negative
        // counters is unusable; clearing the baseline makes the next good sample start afresh.
        if (sampledAt == null || sampledAt > now || now - sampledAt > ACTIVITY_FRESHNESS_MS ||
            sample.proxyUp < 0L || sample.proxyDown < 0L
        ) {
            previousStallSample = null
            return
        }
        val baseline = previousStallSample
        // Counters or a timestamp that go backwards mean the traffic source was reset, so the
        // current sample becomes the new baseline.
        if (baseline == null || sampledAt < baseline.sampledAtMs ||
            sample.proxyUp < baseline.up || sample.proxyDown < baseline.down
        ) {
            previousStallSample = PreviousStallSample(sample.proxyUp, sample.proxyDown, sampledAt)
            return
        }
        // The same timestamp means no new sample has arrived; the baseline is kept as it is.
        if (sampledAt == baseline.sampledAtMs) return
        val stallCycles = probeCycles - WARMUP_CYCLES
        // Only even values pass, so comparisons span two cycles. Example: a baseline is stored on
        // cycle 4, compared and advanced on cycle 5, and cycle 6 returns here, leaving cycle 7 to
        // compare against cycle 5.
        if (stallCycles <= 0 || stallCycles % 2 != 0) return
        val upDiff = sample.proxyUp - baseline.up
        val downDiff = sample.proxyDown - baseline.down
        // A stall needs at least 51200 bytes up and fewer than 4096 bytes down, and zv must be a
        // confirmed egress failure from this tunnel and epoch taken on this exact traffic sample.
        if (upDiff >= DOWNLINK_STALL_MIN_UP_BYTES && downDiff < DOWNLINK_STALL_MAX_DOWN_BYTES &&
            zv != null && isCurrent(zv.session, zv.networkEpoch) && zv.traffic == sample
        ) {
            val confirmedAt = zv.confirmedAtMs
            // The confirmation must also be no older than 15000 ms.
            if (now >= confirmedAt && now - confirmedAt <= ACTIVITY_FRESHNESS_MS) {
                val config: ServerConfig? = tunnelManager.currentServer()
                AppLog.info(
                    "ConnectionHealth: downlink stall (up=%d down=%d over %d cycles)",
                    upDiff, downDiff, 2,
                )
                // Blank values are sent as null, and the country is lowercased with Locale.ROOT so
                // the result does not depend on the device locale.
                val host = config?.address?.takeUnless { it.isBlank() }
                val country = config?.countryCode?.takeUnless { it.isBlank() }?.lowercase(Locale.ROOT)
                val detail = "up:$upDiff,down:$downDiff,window_ms:${sampledAt - baseline.sampledAtMs}"
                diagnosticRecorder.record(
                    DownlinkStalled(
                        host = host,
                        country = country,
                        detail =
                        detail,
                    ),
                )
            }
        }
        // Advances the baseline after every pair that is compared, whether or not a stall was
        // recorded.
        previousStallSample = PreviousStallSample(sample.proxyUp, sample.proxyDown, sampledAt)
    }

    /**
     * Runs the through-tunnel egress probe. Returns a confirmed failure only when repeated
     * failures coincide with quiet traffic; otherwise null.
     */
    suspend fun probeEgress(): ConfirmedEgressFailure? {
        val tunnel = tunnelManager.state.value as? ConnectedState ?: return null
        val epoch = networkMonitor.changedAt
        resetFor(tunnel, epoch)
        // While failures are pending, only a Quiet trend leads to a new probe; Progress marks the
        // tunnel reachable and any other trend waits.
        if (egressStrikes > 0) {
            val trend = egressQuality.evaluate(clock(), tunnelManager.egressActivity.value)
            if (trend != TrafficTrend.Quiet) {
                if (trend == TrafficTrend.Progress) {
                    stateFlow.value = HealthStatus.Reachable(0)
                }
                return null
            }
        }
        // Recent download progress already proves egress; skip the probe.
        if (egressStrikes == 0 &&
            egressProgress.observedDownloadProgress(clock(), tunnelManager.egressActivity.value)
        ) {
            return null
        }

        // Captured before the probe so that latency is recorded only if the endpoint is still the
        // same afterwards.
        val endpoint = tunnelManager.currentEndpoint()
        val startedAt = System.nanoTime()
        // Both URLs are probed at once. runCatching keeps one failure from cancelling the other.
        // Example: the first throws SocketTimeoutException and the second returns 204, giving
        // primary false, reachable true and detail "SocketTimeoutException".
        val result = coroutineScope {
            val outcomes = PROBE_URLS.map { url ->
                async { runCatching { probe(egressClient, Request.Builder().url(url).build()) } }
            }.awaitAll()
            EgressProbeResult(
                outcomes.first().getOrDefault(false),
                outcomes.any { it.getOrDefault(false) },
                outcomes.firstNotNullOfOrNull { it.exceptionOrNull() }?.javaClass?.simpleName,
            )
        }
        coroutineContext.ensureActive()
        if (!isCurrent(tunnel, epoch)) return null
        if (result.primary) {
            egressProgress.seed(clock(), tunnelManager.egressActivity.value)
        } else {
            egressProgress.reset()
        }
        // Covers the time until both parallel probes have finished.
        val elapsedMs = ((System.nanoTime() - startedAt) / 1_000_000).toInt()

        if (!result.reachable) {
            val sample = tunnelManager.egressActivity.value
            egressProgress.reset()
            val now = clock()
            // Evaluated before the increment, so trafficQuiet can be true only from the second
            // consecutive failure onward.
            val trafficQuiet = egressStrikes > 0 && egressQuality.evaluate(now, sample) == TrafficTrend.Quiet
            egressStrikes++
            egressQuality.reset()
            egressQuality.evaluate(clock(), tunnelManager.egressActivity.value)
            AppLog.info(
                "ConnectionHealth: through-tunnel egress probe FAILED (consec=%d elapsed=%d ms)",
                egressStrikes, elapsedMs,
            )
            // From two consecutive failures on, each failure reports Failing and records a
            // diagnostic event.
            if (egressStrikes >= EGRESS_STRIKE_THRESHOLD) {
                stateFlow.value = HealthStatus.Failing(egressStrikes)
                val config: ServerConfig? = tunnelManager.currentServer()
                val host = config?.address?.takeUnless { it.isBlank() }
                val country = config?.countryCode?.takeUnless { it.isBlank() }?.lowercase(Locale.ROOT)
                diagnosticRecorder.record(EgressProbeFailed(elapsedMs, host, country, result.detail))
            }
            // Example: failure 1 leaves trafficQuiet false; failure 2 with a Quiet trend asks for
            // an alternate handshake and returns the confirmation that runProbeCycle uses for its
            // stall check.
            if (trafficQuiet && egressStrikes >= EGRESS_STRIKE_THRESHOLD) {
                // The tunnel manager decides whether the same endpoint is retried with another handshake profile.
                tunnelManager.retryWithAlternateHandshake(tunnel)
                return ConfirmedEgressFailure(tunnel, epoch, sample, now)
            }
            return null
        }

        if (result.primary) {
            // Latency is reported only for the first URL, so the fallback host never skews the
            // figures.
            diagnosticRecorder.egressLatencyListener?.onLatency(elapsedMs)
        }
        if (egressStrikes > 0) {
            AppLog.debug("ConnectionHealth: egress probe recovered after %d fails", egressStrikes)
        }
        egressStrikes = 0
        egressQuality.reset()
        // This is skipped if the endpoint changed while the probe was running.
        if (result.primary && endpoint != null && endpoint == tunnelManager.currentEndpoint()) {
            withContext(Dispatchers.IO) {
                pathQualityCoordinator.recordEgressSuccess(tunnel, epoch, endpoint, elapsedMs)
            }
        }
        coroutineContext.ensureActive()
        if (isCurrent(tunnel, epoch)) {
            // Example: a first-URL success in 1500 ms gives Healthy(1500); a success only on the
            // fallback URL, or one taking 2000 ms or more, gives Reachable.
            stateFlow.value = if (result.primary && elapsedMs < FAST_EGRESS_MS) {
                HealthStatus.Healthy(elapsedMs)
            } else {
                HealthStatus.Reachable(elapsedMs)
            }
        }
        return null
    }

    /**
     * Clears probeCycles as well, so the next monitoring run goes through the warm-up again.
     */
    fun stop() {
        loopJob?.cancel()
        loopJob = null
        monitoredTunnel = null
        watchedTunnel = null
        watchedEpoch = null
        probeStrikes = 0
        localStrikes = 0
        egressStrikes = 0
        egressQuality.reset()
        egressProgress.reset()
        probeCycles = 0
        previousStallSample = null
        stateFlow.value = HealthStatus.Idle
    }

    companion object {
        @JvmField
        val PROBE_URLS: List<String> = listOf(
            "https://cp.service.example/health",
            "https://www.gstatic.com/generate_204",
        )

        private const val NETWORK_SETTLE_MS = 6000L
        private const val LOCAL_RESTART_THRESHOLD = 2
        private const val PROBE_STRIKE_THRESHOLD = 3
        private const val WARMUP_CYCLES = 3
        private const val EGRESS_STRIKE_THRESHOLD = 2
        private const val FAST_EGRESS_MS = 2000
        private const val ACTIVITY_FRESHNESS_MS = 15000L
        private const val DOWNLINK_STALL_MIN_UP_BYTES = 51200L
        private const val DOWNLINK_STALL_MAX_DOWN_BYTES = 4096L
        /**
         * The starting value for limiter.
         */
        private const val PROBE_INTERVAL_MS = 15_000

        /** Async OkHttp [Call] execution without blocking the calling thread. */
        suspend fun execute(client: OkHttpClient, request: Request): Response =
            suspendCancellableCoroutine { cont ->
                val call = client.newCall(request)
                // Cancelling the coroutine, for example through stop, also cancels the in-flight
                // HTTP call.
                cont.invokeOnCancellation { call.cancel() }
                call.enqueue(object : Callback {
                    // A network failure is thrown in the caller as the original IOException.
                    override fun onFailure(call: Call, e: IOException) = cont.resumeWithException(e)
                    override fun onResponse(call: Call, response: Response) = cont.resume(response)
                })
            }
    }
}
