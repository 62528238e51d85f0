/*
 * Stores SeverityBadge's arguments so the composer can run the badge again when its scope
 * recomposes.
 */
package app.core;

import kotlin.jvm.functions.Function2;

/**
 * The restart block of AnnouncementScreens.SeverityBadge: a recomposition of its scope calls it again with the same
 * arguments, the first changed flags marked forced (kind is the shrinker's mark of the lambda class it was merged into).
 */
public final class BadgeRestart implements Function2 {
    public final int changed;
    public final int kind;
    public final String severity;

    public BadgeRestart(int changed, int kind, String severity) {
        this.changed = changed;
        this.kind = kind;
        this.severity = severity;
    }

    @Override
    public Object invoke(Object composerArg, Object ignored) {
        // OR-ing 1 into changed sets the low flag bit before updateChangedFlags adjusts the rest;
        // the second argument is not used.
        AnnouncementScreens.SeverityBadge(severity, (Composer) composerArg, IntUtils.updateChangedFlags(changed | 1));
        return UnitMarker.INSTANCE;
    }
}
