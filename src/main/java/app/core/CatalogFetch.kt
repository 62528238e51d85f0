/*
 * Wraps the control-plane server-list call so that any failure other than cancellation becomes
 * null, plus a log line naming only the host and the exception type.
 */
package app.core

import com.jalsavik.aegissole.core.server.ServerListResponse
import java.util.concurrent.CancellationException

/**
 * The server-list overlay from [host] for this device, or null when the host can't be reached or
 * answers with an error or a body that doesn't decode.
 */
suspend fun ControlPlaneApi.getServerList(host: String, deviceId: String, token: String): ServerListResponse? =
    try {
        serverList("https://$host/servers", "Bearer $token", deviceId)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Logs.tag("Aegis.Network").d("AEGIS_CATALOG overlay host=%s failed: %s", host, e.javaClass.simpleName)
        null
    }
