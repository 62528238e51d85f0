/*
 * Turns a residential dial answer into the Bundle that goes with CONNECT. configJson serializes
 * the server config with the default Json instance. build stores that JSON under both config keys
 * and copies the owner, relay, lane and telemetry fields beside it. Owner ids enter only as
 * hashes. Certificate, realtime and IPv6 fields are written only when present, so a reader must
 * treat a missing key as absent.
 */
package app.core

import android.content.Context
import android.os.Bundle
import com.jalsavik.aegissole.core.server.ServerConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * The CONNECT (MSG 1) bundle of a residential dial, with the keys TunnelMessageHandler reads: the exit's config,
 * the owner (hash and generation), `is_residential`, the relay (`residential_short_id` = the answer's token,
 * `_relay_host`, `_relay_port`, `_kind`), its pin and certificate, the realtime and direct-v6 endpoints, the v6
 * lane's settings (preferences `aegis_ipv6_prefs`: on only with an endpoint and a pin or certificate) and the dial's
 * telemetry (`_session_ref`, `_country_code`, `_dial_started_at_ms`, `_dialed_at_ms`, `telemetry_owner_*`).
 */
object ResidentialDialBundle {
    @JvmStatic
    fun configJson(config: ServerConfig): String {
        @Suppress("UNCHECKED_CAST")
        val serializer = ServerConfig.`$serializer`.INSTANCE as KSerializer<ServerConfig>
        return Json.encodeToString(serializer, config)
    }

    @JvmStatic
    fun build(context: Context, answer: DialResult, configJson: String, sequence: Long): Bundle {
        val config = answer.config
        val ownerHash = OwnerHashes.hashOwner(answer.identity.ownerId)
        val data = Bundle()
        data.putString("config_json", configJson)
        data.putString("persisted_config_json", configJson)
        data.putString("server_name", config.name)
        data.putString("owner_hash", ownerHash)
        data.putLong("owner_generation", answer.identity.generation)
        data.putLong("request_sequence", sequence)
        data.putString("dial_address", config.address)
        data.putBoolean("is_residential", true)
        // A missing shortId or kind is stored as an empty string, so these keys are always
        // present.
        data.putString("residential_short_id", config.shortId ?: "")
        data.putString("residential_relay_host", config.address)
        data.putInt("residential_relay_port", config.port)
        data.putString("residential_kind", config.kind ?: "")
        // The dial time is taken here on the elapsed-realtime clock, not read from the answer.
        data.putLong("residential_dialed_at_ms", android.os.SystemClock.elapsedRealtime())
        config.inboundCertFingerprint?.let { data.putString("residential_spki_pin_hex", it) }
        config.inboundCertPem?.let { data.putString("residential_cert_pem", it) }
        config.residentialRealtimePort?.let { data.putInt("residential_realtime_port", it) }
        val v6Addr = config.directV6Addr
        val v6Port = config.directV6Port
        if (v6Addr != null) data.putString("residential_direct_v6_addr", v6Addr)
        if (v6Port != null) data.putInt("residential_direct_v6_port", v6Port)
        // App-private preferences; every lane setting below falls back to a default when it is
        // unset.
        val prefs = context.getSharedPreferences("aegis_ipv6_prefs", Context.MODE_PRIVATE)
        val hasPin = !config.inboundCertFingerprint.isNullOrEmpty() || !config.inboundCertPem.isNullOrEmpty()
        // The lane is on only when the preference (default true) allows it, a v6 address and port
        // both exist, and a pin or PEM is non-empty. For example, an address and port with no pin
        // leave it off.
        data.putBoolean("residential_lane_enabled",
            prefs.getBoolean("aegis_residential_direct_v6", true) && v6Addr != null && v6Port != null && hasPin)
        // A stored force outside 0..2 reads as 0; for example, 5 becomes 0.
        data.putInt("residential_lane_force", prefs.getInt("aegis_residential_direct_v6_force", 0).takeIf { it in 0..2 } ?: 0)
        // The rate is clamped rather than reset: 1500 becomes 1000 and -3 becomes 0.
        data.putInt("residential_lane_rate_mbps", prefs.getInt("aegis_residential_direct_v6_rate_mbps", 0).coerceIn(0, 1000))
        data.putString("residential_session_ref", answer.telemetrySessionRef)
        data.putString("residential_country_code", answer.countryCode)
        data.putLong("residential_dial_started_at_ms", answer.dialStartedAtMs)
        // The telemetry owner's id is hashed the same way as the identity owner's.
        data.putString("telemetry_owner_hash", OwnerHashes.hashOwner(answer.telemetryOwner.userId))
        data.putLong("telemetry_owner_generation", answer.telemetryOwner.generation)
        return data
    }
}
