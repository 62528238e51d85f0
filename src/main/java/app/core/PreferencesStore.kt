/*
 * Keeps one host from a fixed list selected and moves to the next host after repeated failures,
 * saving the choice in SharedPreferences so it survives restarts. markGoodHost clears a host's
 * failure count and selects it. reportFailure counts failures and switches hosts through
 * switchToNextHost. Both take the same Mutex, so the count map and host fields change one caller
 * at a time, while activeHost is volatile so readers can see it without the lock.
 */
package app.core

import android.content.SharedPreferences
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PreferencesStore(
    private val hosts: List<String>,
    private val prefs: SharedPreferences
) {

    private val mutex = Mutex()
    /**
     * The saved host is used only if it is still in hosts; otherwise the first host is used, or
     * the fixed default when hosts is empty.
     */
    @Volatile private var currentHost: String = run {
        val restored = prefs.getString("aegissole.api.lastGoodHost", null)
        if (restored != null && restored in hosts) restored else (hosts.firstOrNull() ?: "api-host.example")
    }

    /** The host HostRewriteInterceptor sends control-plane calls to. */
    @Volatile var activeHost: String = currentHost
        private set

    suspend fun markGoodHost(host: String) {
        mutex.withLock {
            failureCounts[host] = 0
            if (currentHost != host) {
                currentHost = host
                activeHost = host
                prefs.edit().putString("aegissole.api.lastGoodHost", currentHost).apply()
            }
        }
    }

    private fun switchToNextHost() {
        val idx = hosts.indexOf(currentHost)
        if (idx < 0) {
            currentHost = hosts.firstOrNull() ?: return
            activeHost = currentHost
            prefs.edit().putString("aegissole.api.lastGoodHost", currentHost).apply()
            return
        }
        // Wraps around: with three hosts, a switch from index 2 selects index 0.
        val nextIdx = (idx + 1) % hosts.size
        currentHost = hosts[nextIdx]
        activeHost = currentHost
        prefs.edit().putString("aegissole.api.lastGoodHost", currentHost).apply()
    }

    companion object

    private var failureCounts: MutableMap<String, Int>

    init {
        failureCounts = LinkedHashMap()
    }

    /**
     * Counts a failure for [host]; once the current host has failed twice, moves on to the next one.
     */
    suspend fun reportFailure(host: String) {
        mutex.withLock {
            val next = (failureCounts[host] ?: 0) + 1
            failureCounts[host] = next
            // A failure for a host that is not the current one is still counted but never causes a
            // switch; a count of 2 is reached without a markGoodHost reset in between.
            if (host == currentHost && next >= 2) {
                switchToNextHost()
            }
        }
    }
}
