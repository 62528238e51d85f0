package app.core;

/** The residential exit the connected tunnel runs through: node, role, address, session, request. */
public final class ActiveTunnel {
    public final String nodeId;
    public final DialRole role;
    public final String address;
    public final String sessionId;
    public final long requestSequence;

    public ActiveTunnel(String nodeId, DialRole role, String address, String sessionId, long requestSequence) {
        this.nodeId = nodeId;
        this.role = role;
        this.address = address;
        this.sessionId = sessionId;
        this.requestSequence = requestSequence;
    }
}
