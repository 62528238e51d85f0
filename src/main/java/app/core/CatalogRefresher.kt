/*
 * Runs one catalog refresh for a profile: it builds a manifest cache over private shared
 * preferences, runs the mirror ladder on the IO dispatcher, and has a validator place the accepted
 * response in a holder. It then applies that response to the repository under its state lock. Only
 * a successful apply leads to saving a signed snapshot and recording offline metadata. Every
 * outcome becomes a CatalogRefreshResult, and only an all-mirrors failure can be reported as
 * cache-eligible.
 */
package app.core

import android.content.Context
import com.jalsavik.aegissole.core.server.SignedCatalog
import com.jalsavik.aegissole.core.network.ManifestFetcher
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.core.CatalogRefreshResult as RefreshResult
import app.core.ManifestHolder as ConfigHolder

/** Fetches the server manifest for one profile and, when it is accepted, persists it as the signed
 *  catalog snapshot.
 *
 *  A cancelled run is rethrown rather than reported as a failure. */
internal class CatalogRefresher(
    private val catalogStore: ServerCatalogRepository,
    private val profile: Profile,
) {
    suspend fun refresh(): RefreshResult {
        try {
            val prefs = catalogStore.context.getSharedPreferences(
                "aegis_manifest_prefs",
                Context.MODE_PRIVATE,
            )
            val cache = ManifestCache(prefs)
            val result = ConfigHolder()
            val fetchDeps = FetchDeps(httpClient = catalogStore.httpClient, json = catalogStore.json)
            // The validator gets the same holder that is read after the fetch; if it leaves it
            // empty, the refresh ends as a cache-ineligible failure.
            val validator = CatalogMirrorValidator(cache, catalogStore, profile, result)
            val fetch = withContext(Dispatchers.IO) { ManifestFetcher(fetchDeps, validator).fetch() }
            if (fetch is ManifestLadderResult.AllMirrorsFailed) {
                Logs.logger.setTag("Aegis.Network")
                Logs.logger.warn("AEGIS_CATALOG manifest ladder failed: %s", fetch.reason)
                logInfo(Pair("kind", "servers"), Pair("event", "cp_unreachable"), Pair("reason", "manifest_ladder_failed"))
                // The fetch result's cacheEligible flag alone picks between the two failure kinds,
                // so the caller can tell whether falling back to cached data is allowed.
                return if (fetch.cacheEligible) {
                    RefreshResult.CACHE_ELIGIBLE_FAILURE
                } else {
                    RefreshResult.CACHE_INELIGIBLE_FAILURE
                }
            }
            val response = result.result ?: return RefreshResult.CACHE_INELIGIBLE_FAILURE
            // stateLock is held while the import is applied and its snapshot is written.
            return synchronized(catalogStore.stateLock) {
                // Checked before the import, so "recovered" logs 1 only when this refresh filled a
                // catalog that had no nodes.
                val wasEmpty = catalogStore.serverNodes.value.isEmpty()
                if (catalogStore.applyImported(profile, response.servers + response.relays, response.defaultServerId, false)) {
                    catalogStore.signedCatalogStore.save(
                        SignedCatalog.Snapshot(profile.id, response.servers, response.relays, response.defaultServerId),
                    )
                    // Whole seconds since the epoch, passed as both recorded times.
                    val nowEpoch = System.currentTimeMillis() / 1000L
                    catalogStore.offlineMeta.record(nowEpoch, nowEpoch)
                    logDebug(Pair("kind", "servers"), Pair("event", "persist"), Pair("nodes", response.servers.size + response.relays.size))
                    logDebug(Pair("kind", "servers"), Pair("event", "refresh_ok"), Pair("recovered", if (wasEmpty) 1 else 0), Pair("nodes", response.servers.size + response.relays.size))
                    RefreshResult.ACCEPTED
                } else {
                    RefreshResult.CACHE_INELIGIBLE_FAILURE
                }
            }
        } catch (e: Exception) {
            // Rethrown so coroutine cancellation keeps propagating instead of being logged and
            // turned into a failure result.
            if (e is CancellationException) throw e
            Logs.logger.setTag("Aegis.Network")
            Logs.logger.error(e, "AEGIS_CATALOG manifest path errored")
            return RefreshResult.CACHE_INELIGIBLE_FAILURE
        }
    }
}
