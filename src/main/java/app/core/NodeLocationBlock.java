/*
 * Captures the server, label, readiness flag and changed flags of one NodeLocation call. Invoked
 * with a composer, it calls NodeLocation again with exactly those values.
 */
package app.core;

import com.jalsavik.aegissole.core.server.ServerConfig;

import kotlin.jvm.functions.Function2;

/**
 * The restart block of NodeLocation: a recomposition of its scope calls it again with the same arguments, the
 * first changed flags marked forced.
 */
public final class NodeLocationBlock implements Function2 {
    public final ServerConfig serverConfig;
    public final String label;
    public final boolean aiReady;
    public final int changed;

    public NodeLocationBlock(ServerConfig serverConfig, String label, boolean aiReady, int changed) {
        this.serverConfig = serverConfig;
        this.label = label;
        this.aiReady = aiReady;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composerArg, Object ignored) {
        CoroutineScope3 composer = (CoroutineScope3) composerArg;
        // Bit 1 is ORed into changed before updateChangedFlags, and the second argument plays no
        // part in the call.
        HomeComposablesKt.NodeLocation(serverConfig, label, aiReady, composer, IntUtils.updateChangedFlags(changed | 1));
        return UnitMarker.INSTANCE;
    }
}
