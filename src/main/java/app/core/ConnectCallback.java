/*
 * A Runnable that runs the tunnel manager's session-loss path for one session when a message fails
 * to reach the service.
 */
package app.core;

/**
 * What runs when a message of the tunnel client could not reach the service. Kind 0: the DISCONNECT
 * of a user's reconnect; the service (and the session with it) is gone, so the client is disconnected.
 */
public final class ConnectCallback implements Runnable {
    public final TunnelManager manager;
    public final ActiveConnection connection;
    public final String sessionId;
    public final int kind;

    public ConnectCallback(TunnelManager manager, ActiveConnection connection, String sessionId, int kind) {
        this.manager = manager;
        this.connection = connection;
        this.sessionId = sessionId;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The session is reported lost first, with its id; then the state is set, with 6 passed to
        // the defaults helper unchanged, and finally the teardown is marked finished.
        manager.handleSessionLoss("service unreachable", sessionId);
        TunnelManager.setStateWithDefaults(manager, ConnectingState3.INSTANCE, null, false, 6);
        manager.onTeardownFinished();
    }
}
