package app.core;

import com.jalsavik.aegissole.R;

import java.util.Objects;

/** Connection state: the tunnel failed (the service's state kind 5); errorKey is its error (a message or a key). */
public final class DisconnectingState implements ConnectionState {
    public final String errorKey;

    public DisconnectingState(String errorKey) {
        this.errorKey = errorKey;
    }

    @Override
    public int getCode() {
        return 5;
    }

    @Override
    public String getName() {
        return "error";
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
        return false;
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
        return R.string.home_orb_error_title;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DisconnectingState && Objects.equals(errorKey, ((DisconnectingState) other).errorKey);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(errorKey);
    }

    @Override
    public String toString() {
        return "Error(" + errorKey + ")";
    }
}
