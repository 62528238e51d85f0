package app.core;

import com.jalsavik.aegissole.R;

/** The app side's connecting state (the service's state_kind 1): the tunnel is being started. */
public final class ReconnectingStatus implements ConnectionState {
    public static final ReconnectingStatus INSTANCE = new ReconnectingStatus();
    public static final ReconnectingStatus CONNECTING = INSTANCE;

    private ReconnectingStatus() {
    }

    @Override
    public int getCode() {
        return ConnectionStateDefaults.getCode(this);
    }

    @Override
    public String getName() {
        return ConnectionStateDefaults.getName(this);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isOpen() {
        return ConnectionStateDefaults.isOpen(this);
    }

    @Override
    public boolean isReady() {
        return ConnectionStateDefaults.isReady(this);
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
        return "Connecting";
    }
}
