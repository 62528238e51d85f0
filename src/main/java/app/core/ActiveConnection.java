/*
 * Records one residential-backed connection. The lease, owner, request sequence and session id are
 * fixed at construction, while the fleet handle, network binding, probed config, hand-on info and
 * server are mutable and set afterwards by other code.
 */
package app.core;

import com.jalsavik.aegissole.core.server.ServerConfig;

/**
 * The residential backing of the tunnel (TunnelManager.clearResidentialState, also read as
 * activeConnection): its lease, owner, request and session, and the fleet handle. Residential exits
 * belong to the residential and carrier paths; this build sets none.
 */
public final class ActiveConnection {
    public final ResidentialLease lease;
    public final CacheKey owner;
    public final Long requestSequence;
    public final String sessionId;
    /**
     * Unlike the four fields above, fleet can be reassigned, and it starts as null.
     */
    public FleetHandle fleet;
    /** The network the backing is dialed on: the default network unless it was bound to another. */
    public NetworkBinding network = NetworkBinding.DEFAULT;
    /** The backing's config as its last probe gave it; null until one did. */
    public String config;
    /** What the backing hands on when it is dropped (the tunnel client's recentItemStore). */
    public Object info;
    /** The server the connection was dialed to (TunnelManager.activeConnection, which a server switch reads). */
    public com.jalsavik.aegissole.core.server.ServerConfig serverConfig;

    /**
     * Nothing here checks the arguments, so any of them may be null.
     */
    public ActiveConnection(ResidentialLease lease, CacheKey owner, Long requestSequence, String sessionId) {
        this.lease = lease;
        this.owner = owner;
        this.requestSequence = requestSequence;
        this.sessionId = sessionId;
    }

    /** An activation's reply (ActionTask's last kind): the owner's connection to {@code server}; what it leaves unset stays so. */
    public ActiveConnection(CacheKey owner, ServerConfig server, String route, String sessionId, Object... unset) {
        // Delegates with no lease and no request sequence. route and the trailing arguments are
        // stored nowhere, so such a connection holds only its owner, session id and server.
        this(null, owner, null, sessionId);
        this.serverConfig = server;
    }
}
