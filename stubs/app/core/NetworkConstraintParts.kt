/*
 * Stand-in (stubs/): androidx.work's network constraint callbacks' parts (NetworkRequestConstraintController's
 * channel and its ConstraintsState answers, NetworkStateTracker24's tracker; NetworkStateLogs.java has its tag) under the names
 * NetworkCallbackAdapter kinds 0 and 1 give them; the served WorkManager (2.9.1) keeps its own copies of those
 * callbacks, and these internals, to itself. Nothing registers kinds 0 and 1.
 */
package app.core

import android.net.ConnectivityManager
import androidx.work.impl.constraints.NetworkState

/** The constraint controller's channel (its ProducerScope): takes each constraint answer. */
fun interface WrappedInput {
    fun send(event: Any)
}

/** ConstraintsState.ConstraintsMet. */
object ConstraintResult

/** ConstraintsState.ConstraintsNotMet with its stop reason. */
class ConstraintEvent(@JvmField val reason: Int)

object ConstraintLogs {
    const val TAG = "NetworkRequestConstraintController"
}

/** NetworkStateTracker24: the network state it last took. */
class NetworkStateTracker(@JvmField val connectivityManager: ConnectivityManager) {
    @Volatile
    var state: NetworkState? = null
        private set

    fun updateState(state: NetworkState) {
        // Only stores the state, whereas androidx.work's ConstraintTracker also skips an unchanged
        // state and tells its listeners of a new one.
        this.state = state
    }
}
