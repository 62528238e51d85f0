/*
 * Holds a residential host's announce fields and turns them into request JSON with toJson.
 * responseOf reads the announce answer back into an AnnounceResponse.
 */
package com.jalsavik.aegissole.core.residential.net

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * A residential host's announce: this device (id, name, platform, app version), how it shares its connection
 * ("shared" or "private") and, when the relay preference named one, the cloud node to attach to.
 */
class AnnounceRequest(
    @JvmField val deviceId: String,
    @JvmField val deviceName: String,
    @JvmField val platform: String,
    @JvmField val appVersion: String,
    @JvmField val sharingMode: String,
    @JvmField val cloudNode: String?,
) {
    fun toJson(): JsonObject = buildJsonObject {
        put("device_id", deviceId)
        put("device_name", deviceName)
        put("platform", platform)
        put("app_version", appVersion)
        put("sharing_mode", sharingMode)
        // When cloudNode is null, cloud_node is left out entirely rather than sent as a JSON null.
        if (cloudNode != null) put("cloud_node", cloudNode)
    }

    companion object {
        /** The announce's answer as the app reads it (keys node_id ... bridge_wss_path); a missing port reads 0. */
        @JvmStatic
        fun responseOf(o: JsonObject): AnnounceResponse {
            // Only string primitives count. A missing key, a JSON null or a number such as 5 all
            // read as an empty string, so no string in the response is ever null.
            fun str(key: String) = (o[key] as? kotlinx.serialization.json.JsonPrimitive)?.takeIf { it.isString }?.content ?: ""
            // bridge_port is taken from the primitive's text whether it is quoted or not, so 443
            // and "443" both give 443. A missing key or text such as "x" gives 0.
            val port = (o["bridge_port"] as? kotlinx.serialization.json.JsonPrimitive)?.content?.toIntOrNull() ?: 0
            return AnnounceResponse(str("node_id"), str("cloud_node"), str("agent_key"), str("host_token"),
                str("bridge_address"), port, str("bridge_wss_path"))
        }
    }
}
