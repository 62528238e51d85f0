/*
 * Defers a server switch: when run, it first checks that the tunnel manager still serves the
 * captured owner, and only then starts the tunnel to the captured server.
 */
package app.core;

import com.jalsavik.aegissole.core.server.ServerConfig;

/**
 * The server selection ServerSelectAction queues on the tunnel client (no file shows its body; written from that use):
 * while {@link #owner} is still the owner the tunnel connects for, the tunnel switches to {@link #server} as the user's
 * pick does (TunnelManager.startTunnel). What the timeout, the delay and the tunnel reference would do no file shows,
 * so the task reads none of them.
 */
public final class ServerSelectTask implements Clock3 {
    public final TunnelManager manager;
    public final CacheKey owner;
    public final ServerConfig server;

    public ServerSelectTask(TunnelManager manager, CacheKey owner, long timeoutMs, long delayMs, ServerConfig server, String tunnelReference) {
        this.manager = manager;
        this.owner = owner;
        this.server = server;
    }

    @Override
    public Object now() {
        // If the owner changed before the task ran, the tunnel is left as it is and Unit is still
        // returned.
        if (manager.isConnectedTo(owner)) {
            manager.startTunnel(server, false, false, null);
        }
        return UnitMarker.INSTANCE;
    }
}
