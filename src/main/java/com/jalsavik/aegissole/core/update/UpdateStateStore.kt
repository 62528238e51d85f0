package com.jalsavik.aegissole.core.update

import android.content.Context
import android.content.SharedPreferences
import app.core.AccountIdentity
import app.core.AuthorityStatus
import app.core.ForcedAuthority
import app.core.InstallAttemptRecord
import app.core.InstallSessionKey
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import org.json.JSONObject

/**
 * The updater's persisted state (preferences `aegis_update`): the forced authority ("forced_authority"), the install
 * attempt ("install_attempt") and the account fence ("account_fence_generation"). Writes are committed; a write that
 * fails answers false.
 */
class UpdateStateStore(context: Context) {
    val lock = Any()
    val prefs: SharedPreferences = context.getSharedPreferences("aegis_update", Context.MODE_PRIVATE)

    fun readAccountFence(): Long = prefs.getLong("account_fence_generation", 0L)

    fun readForcedAuthority(): ForcedAuthority? = synchronized(lock) {
        val raw = prefs.getString("forced_authority", null) ?: return null
        runCatching {
            val json = JSONObject(raw)
            ForcedAuthority(
                decodeManifest(json.getString("manifest")),
                json.getLong("required_version"),
                AuthorityStatus.valueOf(json.getString("status")),
            )
        }.getOrNull()
    }

    fun saveForcedAuthority(authority: ForcedAuthority): Boolean = synchronized(lock) {
        val json = JSONObject()
            .put("manifest", encodeManifest(authority.manifest))
            .put("required_version", authority.requiredVersion)
            .put("status", authority.status.name)
        prefs.edit().putString("forced_authority", json.toString()).commit()
    }

    fun readInstallAttempt(): InstallAttemptRecord? = synchronized(lock) {
        val raw = prefs.getString("install_attempt", null) ?: return null
        runCatching {
            val json = JSONObject(raw)
            InstallAttemptRecord(
                InstallSessionKey(json.getString("nonce"), json.getInt("session_id")),
                decodeManifest(json.getString("manifest")),
                if (json.has("account")) AccountIdentity(json.getString("account")) else null,
                json.getBoolean("forced"),
                json.getLong("fence_generation"),
                if (json.has("phase")) InstallAttemptPhase.valueOf(json.getString("phase")) else null,
                if (json.has("started_at")) json.getLong("started_at") else null,
                if (json.has("expires_at")) json.getLong("expires_at") else null,
                json.optDouble("progress", 0.0).toFloat(),
                if (json.has("progress_at")) json.getLong("progress_at") else null,
                json.optBoolean("extended", false),
            )
        }.getOrNull()
    }

    fun saveInstallAttempt(record: InstallAttemptRecord): Boolean = synchronized(lock) {
        val json = JSONObject()
            .put("nonce", record.key.nonce)
            .put("session_id", record.key.sessionId)
            .put("manifest", encodeManifest(record.manifest))
            .put("forced", record.forced)
            .put("fence_generation", record.fenceGeneration)
            .put("progress", record.progress.toDouble())
            .put("extended", record.extended)
        record.account?.let { json.put("account", it.userId) }
        record.phase?.let { json.put("phase", it.name) }
        record.startedAt?.let { json.put("started_at", it) }
        record.expiresAt?.let { json.put("expires_at", it) }
        record.progressAt?.let { json.put("progress_at", it) }
        prefs.edit().putString("install_attempt", json.toString()).commit()
    }

    fun clearInstallAttempt(): Boolean = remove("install_attempt")

    /** The recorded attempt of installer session [sessionId] if its installer was launched, else null. */
    fun lookup(sessionId: Int): InstallAttemptRecord? =
        readInstallAttempt()?.takeIf { it.key.sessionId == sessionId && it.phase == InstallAttemptPhase.ConfirmationLaunched }

    fun remove(key: String): Boolean = synchronized(lock) { prefs.edit().remove(key).commit() }

    private companion object {
        @Suppress("UNCHECKED_CAST")
        val serializer = UpdateManifest.`$serializer`.INSTANCE as KSerializer<UpdateManifest>

        fun encodeManifest(manifest: UpdateManifest): String = Json.encodeToString(serializer, manifest)

        fun decodeManifest(raw: String): UpdateManifest = Json.decodeFromString(serializer, raw)
    }
}
