/*
 * Replays lookingUpContent on recomposition. It captures only the flags, since that function takes
 * nothing else besides the composer.
 */
package app.core;

import kotlin.jvm.functions.Function2;

/**
 * The restart block of PairingScreenKt.lookingUpContent: a recomposition of its scope calls it again with the same
 * arguments, the first changed flags marked forced (kind is the shrinker's mark of the lambda class it was merged into).
 */
public final class LookingUpUpdater implements Function2 {
    public final int changed;
    public final int kind;

    public LookingUpUpdater(int changed, int kind) {
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composerArg, Object ignored) {
        // The flags come first and the composer second, as lookingUpContent declares them. changed
        // | 1 forces the replay.
        PairingScreenKt.lookingUpContent(IntUtils.updateChangedFlags(changed | 1), (Composer) composerArg);
        return UnitMarker.INSTANCE;
    }
}
