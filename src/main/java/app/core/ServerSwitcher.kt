/*
 * Tracks the server selection job for the current session and decides whether its probe result
 * still holds. The init collector follows the active server's owner, resetting state on each
 * change and refreshing nodes when an owner exists. selectServer awaits the active job and checks
 * it against the session, tunnel readiness and the listed configs. selectServer and cancelPending
 * read and write activeJob under lock.
 */
package app.core

import com.jalsavik.aegissole.core.server.ServerConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext

internal class ServerSwitcher(
    private val servers: ServerCatalogRepository,
    private val measurements: PathQuality,
    private val owners: LocalStore,
    private val tunnel: TunnelManager,
    private val connections: TunnelActivator
) {
    /**
     * Main.immediate keeps the collector on the main thread; the SupervisorJob keeps one failed
     * child from cancelling the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    var activeJob: ServerJob? = null
    var currentSession: Session2? = null
    private val lock = Any()

    init {
        scope.launch {
            servers.activeServer
                .map { it?.owner }
                .distinctUntilChanged()
                .collectLatest { info ->
                    setSession(info)
                    if (info != null) {
                        servers.refreshNodes()
                    }
                }
        }
    }

    fun setSession(session: Session2?) {
        // A repeated session does nothing; a new one cancels both parts of the old job and resets
        // measurements.
        if (currentSession == session) return
        activeJob?.owner?.cancel()
        activeJob?.job?.cancel()
        activeJob = null
        currentSession = session
        measurements.reset()
    }

    suspend fun selectServer(): SelectionResult {
        val session = owners.current()
        val job: ServerJob?
        synchronized(lock) {
            setSession(session)
            val active = activeJob
            // The job is reused only if it belongs to this session and was not consumed yet.
            job = if (active != null && active.session == session && !active.consumed) active else null
        }
        // Without a usable job, a tunnel stop is queued only when a session exists, and the result
        // is (false, false).
        if (job == null) {
            if (session != null) {
                tunnel.enqueue { tunnel.stop() }
            }
            servers.refreshNodes()
            return SelectionResult(false, false)
        }
        if (!isTunnelReady()) {
            cancelPending()
        }
        val succeeded = try {
            job.job.await()
            if (job.cancelled) false else job.owner.await()
        } catch (e: CancellationException) {
            coroutineContext.ensureActive()
            false
        }
        synchronized(lock) {
            val current = activeJob === job && session == owners.current()
            if (current) {
                // Marking the job consumed stops a later call from reusing it.
                job.consumed = true
            }
            // The result only counts when the probed servers are still the listed ones.
            val matches = current && succeeded && !job.cancelled && isTunnelReady() &&
                job.serverIds == servers.configs.value.mapTo(HashSet()) { it.id }
            return SelectionResult(current, matches)
        }
    }

    fun cancelPending() {
        synchronized(lock) {
            activeJob?.let {
                it.cancelled = true
                it.owner.cancel()
            }
            measurements.reset()
        }
    }

    fun isTunnelReady(): Boolean {
        return tunnel.state.value == TunnelState2.READY &&
            tunnel.activeState.value == TunnelState2.READY &&
            !connections.hasNodesFlow.value
    }

    suspend fun probeServers(list: List<ServerConfig>): Boolean {
        val id = owners.current() ?: return false
        if (list.isEmpty() || !isTunnelReady()) return false
        return coroutineScope {
            servers.probe(id, list)
        }
    }

}
