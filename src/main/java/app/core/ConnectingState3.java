/*
 * Stands for the disconnected state through one shared instance. The private constructor makes
 * INSTANCE the only value, which is why ConnectionCoordinator.reconnect can recognise it by type
 * alone. Every query answers a fixed value.
 */
package app.core;

import com.jalsavik.aegissole.R;

/** The app side's disconnected state (the service's state_kind 0): no tunnel and nothing under way. */
public final class ConnectingState3 implements ConnectionState, TunnelState.Disconnected {
    public static final ConnectingState3 INSTANCE = new ConnectingState3();

    private ConnectingState3() {
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public int labelRes() {
        return R.string.state_disconnected;
    }

    @Override
    public String toString() {
        return "Disconnected";
    }
}
