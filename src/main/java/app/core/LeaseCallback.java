/*
 * Bundles a tunnel manager, the active connection, a session id and a kind into one value. All
 * four fields are final, and only the constructor sets them.
 */
package app.core;

/** Ties a fleet lease to the connected session it backs (session id), for the tunnel client. */
public final class LeaseCallback {
    public final TunnelManager manager;
    public final ActiveConnection connection;
    public final String sessionId;
    public final int kind;

    public LeaseCallback(TunnelManager manager, ActiveConnection connection, String sessionId, int kind) {
        this.manager = manager;
        this.connection = connection;
        this.sessionId = sessionId;
        this.kind = kind;
    }
}
