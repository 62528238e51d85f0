/*
 * Function2 that schedules server selection. invoke casts its arguments to a ServerConfig and a
 * String tunnel reference, submits a ServerSelectTask with the stored timeout and delay to the
 * TunnelManager, and returns at once.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import com.jalsavik.aegissole.core.server.ServerConfig;

public final class ServerSelectAction implements Function2 {
    public final TunnelManager dispatcher;
    public final CacheKey store;
    public final long delayMs;
    public final long timeoutMs;

    /**
     * The timeout argument comes before the delay.
     */
    public ServerSelectAction(TunnelManager dispatcher, CacheKey store, long timeoutMs, long delayMs) {
        this.dispatcher = dispatcher;
        this.store = store;
        this.timeoutMs = timeoutMs;
        this.delayMs = delayMs;
    }

    @Override // app.core.Function2
    public final Object invoke(Object config, Object tunnelRef) {
        ServerConfig serverConfig = (ServerConfig) config;
        String ref = (String) tunnelRef;
        long timeoutMs = this.timeoutMs;
        long delayMs = this.delayMs;
        TunnelManager dispatcher = this.dispatcher;
        CacheKey store = this.store;
        dispatcher.submit(new ServerSelectTask(dispatcher, store, timeoutMs, delayMs, serverConfig, ref));
        return UnitMarker.INSTANCE;
    }
}
