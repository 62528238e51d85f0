/*
 * Re-runs PairingScreenKt.approvedContent with the kept onDone action and the composer passed as
 * invoke's first argument; the second argument is ignored. The flags handed on are changed with
 * its lowest bit set and passed through updateChangedFlags, and invoke always returns
 * UnitMarker.INSTANCE.
 */
package app.core;

import kotlin.jvm.functions.Function2;

/**
 * The restart block of PairingScreenKt.approvedContent: a recomposition of its scope calls it again with the same
 * arguments, the first changed flags marked forced (kind is the shrinker's mark of the lambda class it was merged into).
 */
public final class ApprovedContentUpdater implements Function2 {
    public final int changed;
    public final int kind;
    public final Action onDone;

    public ApprovedContentUpdater(int changed, int kind, Action onDone) {
        this.changed = changed;
        this.kind = kind;
        this.onDone = onDone;
    }

    @Override
    public Object invoke(Object composerArg, Object ignored) {
        PairingScreenKt.approvedContent(onDone, (Composer) composerArg, IntUtils.updateChangedFlags(changed | 1));
        return UnitMarker.INSTANCE;
    }
}
