package app.core;

import com.jalsavik.aegissole.R;

/** Connection state: the tunnel is being set up (kind 1). */
public final class ReconnectingStatus implements ConnectionState {
    public static final ReconnectingStatus INSTANCE = new ReconnectingStatus();

    private ReconnectingStatus() {
    }

    @Override
    public int getCode() {
        return 1;
    }

    @Override
    public String getName() {
        return "connecting";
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
        return "connecting";
    }
}
