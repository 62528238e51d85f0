package app.core;

/**
 * The residential backing of the tunnel (TunnelManager.clearResidentialState, also read as
 * activeConnection): its lease, owner, request and session, and the fleet handle. Residential exits
 * belong to issue #10; this build sets none.
 */
public final class ActiveConnection {
    public final ResidentialLease lease;
    public final CacheKey owner;
    public final Long requestSequence;
    public final String sessionId;
    public FleetHandle fleet;

    public ActiveConnection(ResidentialLease lease, CacheKey owner, Long requestSequence, String sessionId) {
        this.lease = lease;
        this.owner = owner;
        this.requestSequence = requestSequence;
        this.sessionId = sessionId;
    }
}
