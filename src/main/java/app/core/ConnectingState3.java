package app.core;

import com.jalsavik.aegissole.R;

/** Connection state: the tunnel is down (the service's state kind 0). */
public final class ConnectingState3 implements ConnectionState {
    public static final ConnectingState3 INSTANCE = new ConnectingState3();

    private ConnectingState3() {
    }

    @Override
    public int getCode() {
        return 0;
    }

    @Override
    public String getName() {
        return "disconnected";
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
        return false;
    }

    @Override
    public int labelRes() {
        return R.string.state_disconnected;
    }

    @Override
    public String toString() {
        return "disconnected";
    }
}
