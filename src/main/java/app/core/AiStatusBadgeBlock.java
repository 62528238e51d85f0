/*
 * Captures the badge's arguments so the composition runtime can rerun it; invoke casts the
 * composer and replays the stored call.
 */
package app.core;

import kotlin.jvm.functions.Function2;

/**
 * The restart block of AiStatusBadge: a recomposition of its scope calls it again with the same arguments, the
 * first changed flags marked forced.
 */
public final class AiStatusBadgeBlock implements Function2 {
    public final int changed;
    public final boolean aiVisible;

    public AiStatusBadgeBlock(int changed, boolean aiVisible) {
        this.changed = changed;
        this.aiVisible = aiVisible;
    }

    @Override
    public Object invoke(Object composerArg, Object ignored) {
        CoroutineScope3 composer = (CoroutineScope3) composerArg;
        // The second lambda argument is ignored, and only the captured changed and aiVisible
        // values feed the replayed call.
        HomeComposablesKt.AiStatusBadge(IntUtils.updateChangedFlags(changed | 1), composer, aiVisible);
        return UnitMarker.INSTANCE;
    }
}
