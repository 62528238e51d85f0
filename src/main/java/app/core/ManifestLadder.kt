/*
 * Supplies the pieces of the manifest ladder and the check each mirror's answer must pass.
 * FetchDeps gives the client, the mirror order and the wait between attempts.
 * CatalogMirrorValidator takes one mirror's Manifest and checks it in a fixed order: payload
 * encoding, then the signature against CatalogSigningKey, then rollback against ManifestCache,
 * then catalog decoding. Only when every check passes does it move the anchor and publish the
 * catalog in ManifestHolder. Three pieces of state are shared across calls: the preference key
 * behind ManifestCache, the holder's volatile result, and the signing key, which is loaded once
 * and then cached.
 */
package app.core

import android.content.SharedPreferences
import com.jalsavik.aegissole.R
import com.jalsavik.aegissole.core.network.Manifest
import com.jalsavik.aegissole.core.server.ServerConfig
import com.jalsavik.aegissole.core.server.ServerListResponse
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import kotlinx.coroutines.delay
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

/** The account a catalog is fetched for (CatalogRefresher's name). */
typealias Profile = Session

/** How one run of the manifest ladder ended: a mirror's manifest was accepted, or none was. */
sealed class ManifestLadderResult {
    class Success(val manifest: Manifest, val mirrorUrl: String) : ManifestLadderResult()

    /**
     * No mirror gave an accepted manifest. [retryable] when only transport errors, 429 or 5xx were
     * seen: the mirrors could not be reached, so a cached catalog may stand in ([cacheEligible]); a
     * refused answer (bad signature, rollback, 4xx, bad body) is not.
     */
    class AllMirrorsFailed(val reason: String, val retryable: Boolean) : ManifestLadderResult() {
        /**
         * Equal to retryable by definition, so a run that saw any refused manifest never lets a
         * cached catalog stand in.
         */
        val cacheEligible: Boolean get() = retryable
    }
}

typealias ManifestSuccess = ManifestLadderResult.Success

typealias AllMirrorsFailed = ManifestLadderResult.AllMirrorsFailed

/** Why a mirror attempt failed in transport. */
enum class FailureKind(val label: String) {
    Dns("dns"),
    Connect("connect"),
    Tls("tls"),
    Timeout("timeout"),
    Io("io"),
}

/** How a manifest refresh ended for CatalogRefresher's callers. */
enum class CatalogRefreshResult {
    ACCEPTED,
    CACHE_ELIGIBLE_FAILURE,
    CACHE_INELIGIBLE_FAILURE,
}

/**
 * What the manifest ladder needs: the HTTP client (the component's base client, so the backend
 * setting applies to the mirrors too), the JSON format, the mirror list and the wait between two
 * attempts on one mirror.
 */
class FetchDeps(
    val httpClient: OkHttpClient,
    val json: Json,
    private val mirrors: List<String> = MIRRORS,
) {
    /**
     * The same client object as httpClient under a second name.
     */
    val client: OkHttpClient get() = httpClient

    fun mirrorList(): List<String> = mirrors

    /**
     * Uses coroutine delay, so cancelling the calling coroutine also ends the wait.
     */
    suspend fun backoff(millis: Long) = delay(millis)

    companion object {
        /** The signed manifest's mirrors, tried in this order. */
        val MIRRORS: List<String> = listOf(
            "https://catalog.service.example/catalog/v1/manifest.json",
            "https://catalog-mirror.cdn.example/catalog/v1/manifest.json",
            "https://cp.service.example/catalog/v1/manifest.json",
        )
    }
}

/**
 * The manifest's anti-rollback anchor in `aegis_manifest_prefs`: the newest `generated_at` accepted
 * (`manifest.last_seen_generated_at`, also read by the imported-catalog check).
 */
class ManifestCache(private val prefs: SharedPreferences) {
    /**
     * Reads 0 until a manifest has been accepted, so on a fresh install any non-negative
     * generated_at passes the rollback check.
     */
    val lastSeenGeneratedAt: Long get() = prefs.getLong(KEY_LAST_SEEN, 0L)

    fun recordAccepted(generatedAt: Long) {
        // Moves only forward, and commit() writes before returning. With the anchor at 100,
        // accepting 100 writes nothing, while accepting 120 stores 120.
        if (generatedAt > lastSeenGeneratedAt) prefs.edit().putLong(KEY_LAST_SEEN, generatedAt).commit()
    }

    private companion object {
        const val KEY_LAST_SEEN = "manifest.last_seen_generated_at"
    }
}

/** The catalog a validator accepted, for the caller that ran the ladder. */
class ManifestHolder {
    /**
     * Volatile so a catalog set by the validator on one thread is seen by a reader on another.
     */
    @Volatile
    var result: ServerListResponse? = null
}

/** The catalog's relays: the nodes the manifest lists apart from the open ones (gatedServers). */
val ServerListResponse.relays: List<ServerConfig> get() = gatedServers.filterIsInstance<ServerConfig>()

/** The verifying key of the manifest's signature, shipped as app data (res/raw/catalog_manifest_key). */
object CatalogSigningKey {
    // Stays null until the first get() and then holds the parsed key for the life of the process.
    @Volatile
    private var key: PublicKey? = null

    // Double-checked: the unlocked read serves the common case, and the second read inside the
    // lock keeps two threads from both parsing the resource.
    fun get(context: android.content.Context): PublicKey = key ?: synchronized(this) {
        key ?: run {
            // Trimmed so a trailing newline in the raw file does not break Base64 decoding.
            val text = context.resources.openRawResource(R.raw.catalog_manifest_key).use { it.readBytes() }
                .toString(Charsets.US_ASCII).trim()
            // Expects a Base64 X.509 (SubjectPublicKeyInfo) EC key. A malformed key throws here,
            // and inside the validator that counts as a failed signature.
            KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(text)))
        }.also { key = it }
    }
}

/**
 * Checks one mirror's manifest: its ECDSA (P-256, SHA-256) signature over the payload must verify
 * with the shipped key, its `generated_at` must not be older than the newest one accepted (no
 * rollback), and the payload (the catalog: servers, gatedServers, defaultServerId) must decode with
 * unique, non-blank node ids. An accepted catalog goes into [result] and moves the anchor.
 */
class CatalogMirrorValidator(
    private val cache: ManifestCache,
    private val catalogStore: ServerCatalogRepository,
    private val profile: Profile,
    private val result: ManifestHolder,
) {
    operator fun invoke(manifest: Manifest, url: String): Boolean {
        // The short name is used only in the log lines.
        val shortName = app.MirrorNames.shortName(url)
        // A payload that is not valid Base64 is refused before any signature work is done.
        val payload = try {
            Base64.getDecoder().decode(manifest.payloadB64)
        } catch (e: IllegalArgumentException) {
            return refuse(shortName, "payload_encoding")
        }
        // Any exception while loading the key, decoding the signature or verifying counts as
        // unverified, so it ends as bad_signature.
        val verified = try {
            Signature.getInstance("SHA256withECDSA").run {
                initVerify(CatalogSigningKey.get(catalogStore.context))
                update(payload)
                verify(Base64.getDecoder().decode(manifest.signatureB64))
            }
        } catch (e: Exception) {
            false
        }
        // The signature is checked first, so unsigned bytes never reach the rollback check or the
        // JSON decoder.
        if (!verified) return refuse(shortName, "bad_signature")
        // Strictly older is refused. With the anchor at 100, 99 is refused while 100 passes, so a
        // re-fetch of the same manifest is still accepted.
        if (manifest.generatedAt < cache.lastSeenGeneratedAt) return refuse(shortName, "rollback")
        @Suppress("UNCHECKED_CAST")
        val serializer = ServerListResponse.`$serializer`.INSTANCE as KSerializer<ServerListResponse>
        val catalog = try {
            // The payload is read as UTF-8 JSON with the store's Json, then servers and relays are
            // checked together. Any exception from either step refuses the manifest.
            catalogStore.json.decodeFromString(serializer, payload.toString(Charsets.UTF_8))
                .also { validateOverlay(it.servers + it.relays) }
        } catch (e: Exception) {
            // The reason carries the exception's class name, for example
            // payload:SerializationException.
            return refuse(shortName, "payload:" + e.javaClass.simpleName)
        }
        // Reached only after every check passes. The anchor moves first, then the catalog becomes
        // visible to the caller.
        cache.recordAccepted(manifest.generatedAt)
        result.result = catalog
        Logs.tag("Aegis.Manifest").d(
            "AEGIS_CATALOG mirror=%s accepted generated_at=%d nodes=%d owner=%s",
            shortName, manifest.generatedAt, catalog.servers.size + catalog.relays.size, profile.id,
        )
        return true
    }

    /**
     * Always returns false, so each check can end with return refuse(...).
     */
    private fun refuse(mirror: String, reason: String): Boolean {
        Logs.tag("Aegis.Manifest").w("AEGIS_CATALOG mirror=%s refused reason=%s", mirror, reason)
        return false
    }
}

/** Records a catalog save (epoch seconds, device wall clock and the server's) on the offline meta. */
fun ServerListOfflineMeta.record(savedAtWall: Long, serverTime: Long) = stampCache(savedAtWall, serverTime)

/** Logs a catalog event as `AEGIS_OFFLINE key=value ...` (info). */
fun logInfo(vararg fields: Pair<String, Any?>) {
    // Joins the pairs as k=v separated by spaces, and a null value prints as null. For example,
    // ("a" to 1, "b" to null) gives AEGIS_OFFLINE a=1 b=null.
    Logs.tag("Aegis.Offline").i("AEGIS_OFFLINE %s", fields.joinToString(" ") { (k, v) -> "$k=$v" })
}

/** Logs a catalog event as `AEGIS_OFFLINE key=value ...` (debug). */
fun logDebug(vararg fields: Pair<String, Any?>) = debugLogOfflineEvent(*fields)
