/*
 * Tracks the non-VPN internet network the device is using, publishes its type as a StateFlow and
 * asks the tunnel manager to reconnect when it changes. start registers a callback on the main
 * looper. Each capability change or loss goes through the UnderlyingNetworkSelector and then to
 * onNetworkChanged. Until the first refreshNetworks sets started, changes only schedule a
 * throttled refresh; after that, each selection is published directly. Callback work runs under
 * lock, and the selector is touched only under its own monitor.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class Transport(context: Context, private val tunnelManager: TunnelManager) : NetworkMonitor {

    /**
     * start sets this to the start time; scheduleRefresh holds refreshes back until 2000 ms past
     * it.
     */
    var lastRefresh: Long = 0L

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Volatile so changedAt readers on other threads see the latest switch time, in
     * elapsedRealtime; it stays 0 until the first underlying switch.
     */
    @Volatile
    var lastUnderlyingChange: Long = 0L
        private set

    override val changedAt: Long
        get() = lastUnderlyingChange

    /**
     * Starts at None and stays None until the first refresh, or a later selection, publishes a
     * type.
     */
    private val stateFlow = MutableStateFlow<NetworkType>(NetworkType.None)
    val state = stateFlow.asStateFlow()

    /**
     * Holds the single delayed refresh posted to the handler, or null; each new schedule cancels
     * the previous one first.
     */
    private var pendingRefresh: RetryRunnable? = null
    var handler: Handler? = null
    var startTime: Long = 0L
    /**
     * state maps each network to its last known type, and scratch holds the chosen type; both
     * start empty or None.
     */
    private val networkTracker = UnderlyingNetworkSelector().apply {
        state = LinkedHashMap()
        scratch = NetworkType.None
    }
    /**
     * lock guards start and callback handling, and callbacks holds the registered
     * UnderlyingCallback, which update checks on each report.
     */
    val lock = Any()
    val callbacks = mutableListOf<Any>()
    /**
     * Set true at the end of the first refreshNetworks.
     */
    private var started = false

    private companion object NetworkMonitorDefaults

    /**
     * After the first refresh, an underlying switch stamps the change time and submits a StateTask
     * carrying the fence counter's current epoch, and the selection is then published. Before it,
     * the change only schedules a refresh.
     */
    fun onNetworkChanged(timestamp: Long, selection: SelectionResult) {
        if (started) {
            if (selection.underlyingChanged) {
                Logs.logger.d("Underlying network changed %s → %s — triggering reconnect", selection.previous, selection.current)
                lastUnderlyingChange = SystemClock.elapsedRealtime()
                val epoch = tunnelManager.fenceCounter.counter.get()
                tunnelManager.submit(StateTask(tunnelManager, epoch, 0))
            }
            stateFlow.value = selection.current
            return
        }
        scheduleRefresh(timestamp)
    }

    fun refreshNetworks() {
        var networkType: NetworkType? = null
        // Below API 31 the selector is rebuilt from a full getAllNetworks scan. On 31 and above
        // this scan is skipped and the callback-fed selection stands.
        if (Build.VERSION.SDK_INT < 31) {
            val allNetworks = connectivityManager.getAllNetworks()
            val list = ArrayList<Pair<Network, NetworkType>>()
            for (network in allNetworks) {
                val caps = connectivityManager.getNetworkCapabilities(network)
                // Networks whose capabilities come back null are left out of the scan.
                if (caps != null) {
                    val nt = NetworkTypes.fromCapabilities(caps)
                    list.add(Pair(network, nt))
                }
            }

            // The scan runs outside the selector's monitor; only the rebuild holds it.
            synchronized(networkTracker) {
                networkTracker.state.clear()
                for (pair in list) {
                    val value = pair.second
                    // Networks of type None are not stored, so they can never be chosen.
                    if (value != NetworkType.None) {
                        networkTracker.state[pair.first] = value
                    }
                }
                val items = networkTracker.scrollView
                // A network whose type equals scrollView is preferred. If several networks match,
                // the first in the map's insertion order, which follows the scan order, wins.
                val selected = if (items != null) {
                    networkTracker.state.entries.firstOrNull { it.value == items }?.key
                } else {
                    null
                }
                var prefNetwork = selected
                // With no match, the previous choice is kept while it is still in the map;
                // otherwise findKeyOrDefault is asked using that stale key.
                if (prefNetwork == null) {
                    prefNetwork = networkTracker.items
                    if (prefNetwork != null && networkTracker.state.containsKey(prefNetwork)) {
                        // keep
                    } else {
                        val prefKey = networkTracker.items
                        prefNetwork = networkTracker.findKeyOrDefault(prefKey)
                    }
                }
                networkTracker.items = prefNetwork
                networkType = if (prefNetwork != null) networkTracker.state[prefNetwork] else NetworkType.None
                // A chosen network missing from the map, or no choice at all, yields None.
                if (networkType == null) {
                    networkType = NetworkType.None
                }
                networkTracker.scratch = networkType
                networkTracker.enabled = networkType != NetworkType.None
            }
        }
        // Later callback changes now publish directly, and any pending runnable is dropped because
        // this refresh already covers it.
        started = true
        pendingRefresh = null
        // scratch is read under the selector's monitor because callback handling writes it on
        // another path.
        val getResult = synchronized(networkTracker) { networkTracker.scratch }
        stateFlow.value = getResult
    }

    /**
     * Starts watching the underlying networks: registers the network callback on the main thread.
     * Changes in the first 2 s (the callback's first reports for the networks already up) only
     * schedule the first refresh; after it, each change publishes and an underlying change
     * reconnects.
     */
    fun start() {
        // A second call registers nothing while started is set or a callback is already held.
        synchronized(lock) {
            if (started || callbacks.isNotEmpty()) {
                return
            }
            // The handler runs both the network callback and the delayed refreshes on the main
            // thread.
            val h = Handler(Looper.getMainLooper())
            handler = h
            // lastRefresh gets the same instant as startTime, so a scheduled refresh runs no
            // sooner than 2000 ms after start.
            startTime = SystemClock.elapsedRealtime()
            lastRefresh = startTime
            val callback = UnderlyingCallback()
            // The callback is added before registration so update's membership check already
            // passes for its first reports.
            callbacks.add(callback)
            // Only networks that have internet and are not VPNs are reported to the callback.
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                .build()
            connectivityManager.registerNetworkCallback(request, callback, h)
        }
    }

    /** Feeds each network's type (None when lost) to the selector, and its choice to [onNetworkChanged]. */
    private inner class UnderlyingCallback : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
            update(network, NetworkTypes.fromCapabilities(caps))
        }

        override fun onLost(network: Network) {
            update(network, NetworkType.None)
        }

        private fun update(network: Network, type: NetworkType) {
            synchronized(lock) {
                // A callback that is no longer registered is ignored.
                if (!callbacks.contains(this)) {
                    return
                }
                // lock is held across both the selector update and onNetworkChanged, so the
                // membership check and the handling cannot interleave with start.
                val selection = synchronized(networkTracker) { networkTracker.onNetworkChanged(network, type) }
                onNetworkChanged(SystemClock.elapsedRealtime(), selection)
            }
        }
    }

    fun scheduleRefresh(timestamp: Long) {
        // Before start creates a handler, nothing is scheduled.
        val h = handler ?: return
        if (pendingRefresh != null) {
            h.removeCallbacks(pendingRefresh!!)
        }
        // Example: start at 10000 and now 11500 leaves 500 ms, so a retry is posted after min(300,
        // 500) = 300 ms; at 12000 or later the refresh runs at once.
        val throttleRemaining = (lastRefresh + 2000L) - SystemClock.elapsedRealtime()
        val finalVal = Math.max(0L, throttleRemaining)
        if (finalVal == 0L) {
            pendingRefresh = null
            refreshNetworks()
        } else {
            // Each post waits at most 300 ms, even when more throttle time remains.
            val delay = Math.min(300L, finalVal)
            val retryRunnable = RetryRunnable(2, timestamp, this)
            pendingRefresh = retryRunnable
            h.postDelayed(retryRunnable, delay)
        }
    }
}
