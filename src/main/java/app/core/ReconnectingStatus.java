/*
 * A stateless singleton that reports not connected, busy and the connecting label; CONNECTING is
 * another name for the same instance, so both compare equal by identity.
 */
package app.core;

import com.jalsavik.aegissole.R;

/** The app side's connecting state (the service's state_kind 1): the tunnel is being started. */
public final class ReconnectingStatus implements ConnectionState {
    public static final ReconnectingStatus INSTANCE = new ReconnectingStatus();
    public static final ReconnectingStatus CONNECTING = INSTANCE;

    private ReconnectingStatus() {
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public boolean isBusy() {
        return true;
    }

    @Override
    public int labelRes() {
        return R.string.state_connecting;
    }

    @Override
    public String toString() {
        return "Connecting";
    }
}
