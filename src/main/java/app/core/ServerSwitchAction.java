/*
 * Carries everything a finished switch needs to dial the new server, and on now() hands it all to
 * TunnelManager.scheduleDial in one call.
 */
package app.core;

import com.jalsavik.aegissole.core.server.ServerConfig;

/**
 * The dial a server switch ends in (ServerSwitchJob), once the session it replaces is over and its owner is still the
 * signed-in one: {@link #server} with the connect's config (TunnelManager.scheduleDial).
 */
public final class ServerSwitchAction implements Clock3 {
    public final Long sessionId;
    public final TunnelManager manager;
    public final CacheKey owner;
    public final ServerConfig server;
    public final String previousUuid;
    public final boolean manual;

    public ServerSwitchAction(Long sessionId, TunnelManager manager, CacheKey owner, ServerConfig server, String previousUuid, boolean manual) {
        this.sessionId = sessionId;
        this.manager = manager;
        this.owner = owner;
        this.server = server;
        this.previousUuid = previousUuid;
        this.manual = manual;
    }

    @Override
    public Object now() {
        // manual is inverted into two flag slots: a manual switch passes false to both and an
        // automatic one true to both; the trailing 16 is passed unchanged.
        TunnelManager.scheduleDial(manager, server, previousUuid, !manual, sessionId, null, !manual, 16);
        return UnitMarker.INSTANCE;
    }
}
