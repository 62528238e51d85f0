/*
 * Represents an up tunnel as a fixed start time, server name and session id, plus a device id,
 * device name and server id that start null and can be set later. It answers the ConnectionState
 * questions with fixed values: connected, not busy, and the connected label.
 */
package app.core;

import com.jalsavik.aegissole.R;

import java.util.Objects;

/**
 * The app side's connected state (the service's state_kind 2): since when the tunnel is up, the
 * server's name and the service's session id.
 */
public final class ConnectedState implements ConnectionState, ConnectionState.Connected {
    public final long startMs;
    public final String serverName;
    public final String sessionId;
    /** The registered device the tunnel serves (the settings' connected device), when known. */
    public String deviceId;
    public String deviceName;
    /** The server's id, when the state names it (ActionTask kind 11 compares it). */
    public String serverId;

    public ConnectedState(long startMs, String serverName, String sessionId) {
        this.startMs = startMs;
        this.serverName = serverName;
        this.sessionId = sessionId;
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
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConnectedState)) {
            return false;
        }
        ConnectedState that = (ConnectedState) other;
        // Equality and the hash use only startMs, serverName and sessionId. Two states that differ
        // only in deviceId, deviceName or serverId compare equal, so anything that drops equal
        // repeats will not see a change to those fields.
        return startMs == that.startMs && Objects.equals(serverName, that.serverName) && Objects.equals(sessionId, that.sessionId);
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
