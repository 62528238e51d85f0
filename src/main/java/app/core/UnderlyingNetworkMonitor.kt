package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * HealthMonitor's network change epoch over ConnectivityManager: [changedAt] is the time the app's
 * default network last changed or went away. The app leaves itself out of its own VPN (DialTask), so
 * its default network is the underlying one. Transport, the app's full network monitor, is not in the
 * build (its network selector and its reconnect task are not); this keeps only its change time.
 */
class UnderlyingNetworkMonitor(context: Context) : NetworkMonitor {

    @Volatile
    override var changedAt: Long = 0L
        private set

    /** The last default network seen; only read and written on the main thread. */
    private var last: Network? = null

    init {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
        connectivityManager?.registerDefaultNetworkCallback(
            object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    val previous = last
                    last = network
                    if (previous != null && previous != network) changed()
                }

                override fun onLost(network: Network) {
                    if (network == last) changed()
                }
            },
            Handler(Looper.getMainLooper()),
        )
    }

    private fun changed() {
        changedAt = SystemClock.elapsedRealtime()
        Logs.logger.d("Underlying network changed")
    }
}
