package app.core

import com.jalsavik.aegissole.core.server.ServerConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs [probe] for [serverConfig] on the IO dispatcher and returns the result paired with
 * the server id.
 */
internal class ServerConfigFetch(
    private val timeoutMillis: Long,
    private val probe: PathQuality,
    private val serverConfig: ServerConfig,
) {
    suspend operator fun invoke(): ServerConfigResult {
        // The id is read before the probe, so the result is tagged with the config as passed in.
        val address = serverConfig.id
        // The probe runs on the IO dispatcher, so it may block without stalling the caller's
        // thread.
        val result = withContext(Dispatchers.IO) { probe(timeoutMillis, serverConfig) }
        return ServerConfigResult(address, result)
    }
}
