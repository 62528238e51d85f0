/*
 * Replays LatencyLabel when its restart scope recomposes, reusing the latency and flags it
 * captured.
 */
package app.core;

import kotlin.jvm.functions.Function2;

/**
 * The restart block of LatencyLabel: a recomposition of its scope calls it again with the same arguments, the
 * first changed flags marked forced.
 */
public final class LatencyLabelBlock implements Function2 {
    public final int latencyMs;
    public final int changed;

    public LatencyLabelBlock(int latencyMs, int changed) {
        this.latencyMs = latencyMs;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composerArg, Object ignored) {
        CoroutineScope3 composer = (CoroutineScope3) composerArg;
        // Setting the lowest bit with changed | 1 before updateChangedFlags makes the replayed
        // call recompose instead of being skipped. latencyMs goes through unchanged.
        HomeComposablesKt.LatencyLabel(latencyMs, IntUtils.updateChangedFlags(changed | 1), composer);
        return UnitMarker.INSTANCE;
    }
}
