package app.core

import com.jalsavik.aegissole.core.server.ServerListResponse
import com.jalsavik.aegissole.core.server.`SignedCatalog$Snapshot`
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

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

/**
 * The signed catalog of [account] from the manifest mirrors, or null when none can be had. A
 * manifest is only taken once its signature over the payload has been checked; this build holds no
 * catalog verifier or signing key yet, so no manifest is accepted and callers fall back to the
 * signed cache.
 */
@Suppress("UNUSED_PARAMETER")
fun ControlPlaneApi.fetchSignedManifest(
    account: Session,
    okHttpClient: OkHttpClient,
    decryptor: PayloadDecryptor,
    json: Json,
): `SignedCatalog$Snapshot`? {
    Logs.tag("Aegis.Network").d("AEGIS_CATALOG manifest unavailable: no catalog verifier")
    return null
}
