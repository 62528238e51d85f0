/*
 * Holds one residential exit lease, the exit node's id and endpoint, and lets its holder close it.
 * Closing only sets a flag that isClosed reports. Every lease shares the one Companion loader
 * instance.
 */
package app.core;

/**
 * A residential exit lease: the exit node and its endpoint. A CONNECT's datagram material is one
 * ({@link ResidentialDatagram}, which the first commit's ResidentialBridgeLoader reads off the bundle).
 */
public class ResidentialLease implements PendingSlot.Lease {
    /** The lease's loader, as the first commit's TunnelMessageHandler names it (ResidentialLease.Companion). */
    public static final ResidentialBridgeLoader Companion = new ResidentialBridgeLoader();

    public final String nodeId;
    public final String endpoint;
    private boolean closed;

    public ResidentialLease(String nodeId, String endpoint) {
        this.nodeId = nodeId;
        this.endpoint = endpoint;
    }

    @Override
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }
}
