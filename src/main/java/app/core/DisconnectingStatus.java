/*
 * Defines a single shared state that is busy but not connected, labelled with the disconnecting
 * string.
 */
package app.core;

import com.jalsavik.aegissole.R;

/** The app side's disconnecting state (the service's state_kind 3): the tunnel is being stopped. */
public final class DisconnectingStatus implements ConnectionState {
    /**
     * The private constructor leaves INSTANCE as the only value, so comparing by reference is
     * enough to recognise this state.
     */
    public static final DisconnectingStatus INSTANCE = new DisconnectingStatus();

    private DisconnectingStatus() {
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
        return R.string.state_disconnecting;
    }

    @Override
    public String toString() {
        return "Disconnecting";
    }
}
