/*
 * Captures every argument of one NodeCard call. Invoked with a composer, it ignores the second
 * argument and calls NodeCard again with the stored values. latencyMs and the server are passed
 * through exactly as captured, nulls included.
 */
package app.core;

import com.jalsavik.aegissole.core.server.ServerConfig;

import kotlin.jvm.functions.Function2;

/**
 * The restart block of NodeCard: a recomposition of its scope calls it again with the same arguments, the
 * first changed flags marked forced.
 */
public final class NodeCardBlock implements Function2 {
    public final ServerConfig serverConfig;
    public final String fallbackId;
    public final boolean isManualRoute;
    public final boolean aiReady;
    public final Integer latencyMs;
    public final boolean isSearching;
    public final Clock3 onResetSmart;
    public final int changed;

    public NodeCardBlock(ServerConfig serverConfig, String fallbackId, boolean isManualRoute, boolean aiReady, Integer latencyMs, boolean isSearching, Clock3 onResetSmart, int changed) {
        this.serverConfig = serverConfig;
        this.fallbackId = fallbackId;
        this.isManualRoute = isManualRoute;
        this.aiReady = aiReady;
        this.latencyMs = latencyMs;
        this.isSearching = isSearching;
        this.onResetSmart = onResetSmart;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composerArg, Object ignored) {
        CoroutineScope3 composer = (CoroutineScope3) composerArg;
        // Bit 1 is ORed into the stored changed flags before updateChangedFlags, and the result is
        // the flags value handed to NodeCard.
        HomeComposablesKt.NodeCard(serverConfig, fallbackId, isManualRoute, aiReady, latencyMs, isSearching, onResetSmart, composer, IntUtils.updateChangedFlags(changed | 1));
        return UnitMarker.INSTANCE;
    }
}
