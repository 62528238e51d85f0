/*
 * Captures every argument of one ConnectionStatusSection call so the section can run again without
 * its caller. Each field holds a constructor argument unchanged. Invoke casts its first argument
 * to the composer, ignores the second, and repeats the call with the saved values. On each repeat,
 * both changed words pass through IntUtils.updateChangedFlags.
 */
package app.core;

import com.jalsavik.aegissole.core.server.ServerConfig;

import kotlin.jvm.functions.Function2;

/**
 * The restart block of ConnectionStatusSection: a recomposition of its scope calls it again with the same arguments, the
 * first changed flags marked forced.
 */
public final class ConnectionStatusBlock implements Function2 {
    public final ConnectionState state;
    public final ServerConfig serverConfig;
    public final String fallbackId;
    public final boolean isManualRoute;
    public final boolean aiReady;
    public final Integer latencyMs;
    public final boolean isSearching;
    public final boolean noNodes;
    public final boolean selectedUnavailable;
    public final Clock3 onResetSmart;
    public final Clock3 onChooseNode;
    public final int changed;
    public final int changed1;

    public ConnectionStatusBlock(ConnectionState state, ServerConfig serverConfig, String fallbackId, boolean isManualRoute, boolean aiReady, Integer latencyMs, boolean isSearching, boolean noNodes, boolean selectedUnavailable, Clock3 onResetSmart, Clock3 onChooseNode, int changed, int changed1) {
        this.state = state;
        this.serverConfig = serverConfig;
        this.fallbackId = fallbackId;
        this.isManualRoute = isManualRoute;
        this.aiReady = aiReady;
        this.latencyMs = latencyMs;
        this.isSearching = isSearching;
        this.noNodes = noNodes;
        this.selectedUnavailable = selectedUnavailable;
        this.onResetSmart = onResetSmart;
        this.onChooseNode = onChooseNode;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public Object invoke(Object composerArg, Object ignored) {
        // The first argument must be a CoroutineScope3; anything else throws ClassCastException.
        CoroutineScope3 composer = (CoroutineScope3) composerArg;
        // Only the lowest bit of the first word is forced on: changed 6 becomes 7, and changed 7
        // stays 7. changed1 keeps its bits before the shared adjustment.
        HomeComposablesKt.ConnectionStatusSection(state, serverConfig, fallbackId, isManualRoute, aiReady, latencyMs, isSearching, noNodes, selectedUnavailable, onResetSmart, onChooseNode, composer, IntUtils.updateChangedFlags(changed | 1), IntUtils.updateChangedFlags(changed1));
        return UnitMarker.INSTANCE;
    }
}
