package app.core;

import com.jalsavik.aegissole.R;

/** Connection state: the tunnel is being taken down (kind 3). */
public final class DisconnectingStatus implements ConnectionState {
    public static final DisconnectingStatus INSTANCE = new DisconnectingStatus();

    private DisconnectingStatus() {
    }

    @Override
    public int getCode() {
        return 3;
    }

    @Override
    public String getName() {
        return "disconnecting";
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isOpen() {
        return false;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isValid() {
        return true;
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
        return "disconnecting";
    }
}
