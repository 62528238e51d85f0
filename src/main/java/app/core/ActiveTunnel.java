/*
 * An immutable record of the connected tunnel's exit: all five values are fixed at construction
 * and read directly through public final fields, with no validation or conversion.
 */
package app.core;

/** The residential exit the connected tunnel runs through: node, role, address, session, request. */
public final class ActiveTunnel {
    public final String id;
    public final DialRole role;
    public final String address;
    public final String sessionId;
    public final long requestSequence;

    public ActiveTunnel(String id, DialRole role, String address, String sessionId, long requestSequence) {
        this.id = id;
        this.role = role;
        this.address = address;
        this.sessionId = sessionId;
        this.requestSequence = requestSequence;
    }
}
