/*
 * Keeps the arguments of one EmptyState call so the composition can run it again. invoke repeats
 * the call with the stored error flag and retry callback and the composer it is handed, ignoring
 * its second argument.
 */
package app.core;

import kotlin.jvm.functions.Function2;

/**
 * The restart block of AnnouncementScreens.EmptyState: a recomposition of its scope calls it again with the same
 * arguments, the first changed flags marked forced (kind is the shrinker's mark of the lambda class it was merged into).
 */
public final class EmptyStateRestart implements Function2 {
    public final boolean error;
    public final Runnable onRetry;
    public final int changed;
    public final int kind;

    public EmptyStateRestart(boolean error, Runnable onRetry, int changed, int kind) {
        this.error = error;
        this.onRetry = onRetry;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composerArg, Object ignored) {
        // error and onRetry are the values captured at construction, not fresh ones. The stored
        // flags, with bit 0 set, pass through IntUtils.updateChangedFlags.
        AnnouncementScreens.EmptyState(error, onRetry, (Composer) composerArg, IntUtils.updateChangedFlags(changed | 1));
        return UnitMarker.INSTANCE;
    }
}
