/*
 * Stand-in (stubs/): androidx.work's NetworkStateTracker tag and active-network read under the name
 * NetworkCallbackAdapter kind 1 gives them (see NetworkConstraintParts.kt).
 */
package app.core;

import android.net.ConnectivityManager;

import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.NetworkStateTrackerKt;

public final class NetworkStateLogs {
    public static final String TAG = "NetworkStateTracker";

    private NetworkStateLogs() {
    }

    /** The active network's state, as the served WorkManager reads it. */
    public static NetworkState stateFrom(ConnectivityManager connectivityManager) {
        return NetworkStateTrackerKt.getActiveNetworkState(connectivityManager);
    }
}
