package app.core;

import com.jalsavik.aegissole.R;

import java.util.Objects;

/** Connection state: the tunnel is up (the service's state kind 2), since startMs, to serverName, in sessionId. */
public final class ConnectedState implements ConnectionState {
    public final long startMs;
    public final String serverName;
    public final String sessionId;

    public ConnectedState(long startMs, String serverName, String sessionId) {
        this.startMs = startMs;
        this.serverName = serverName;
        this.sessionId = sessionId;
    }

    @Override
    public int getCode() {
        return 2;
    }

    @Override
    public String getName() {
        return "connected";
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isOpen() {
        return true;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public int labelRes() {
        return R.string.state_connected;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ConnectedState)) {
            return false;
        }
        ConnectedState that = (ConnectedState) other;
        return startMs == that.startMs && Objects.equals(serverName, that.serverName)
                && Objects.equals(sessionId, that.sessionId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(startMs, serverName, sessionId);
    }

    @Override
    public String toString() {
        return "Connected(startMs=" + startMs + ", serverName=" + serverName + ", sessionId=" + sessionId + ")";
    }
}
