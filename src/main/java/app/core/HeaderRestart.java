/*
 * Saves one SectionHeader call's title, open handler and flags so the header can be drawn again on
 * recomposition.
 */
package app.core;

import kotlin.jvm.functions.Function2;

/**
 * The restart block of AnnouncementScreens.SectionHeader: a recomposition of its scope calls it again with the same
 * arguments, the first changed flags marked forced (kind is the shrinker's mark of the lambda class it was merged into).
 */
public final class HeaderRestart implements Function2 {
    public final String title;
    public final Runnable onOpen;
    public final int changed;
    public final int kind;

    public HeaderRestart(String title, Runnable onOpen, int changed, int kind) {
        this.title = title;
        this.onOpen = onOpen;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composerArg, Object ignored) {
        // The second invoke argument is never read. The saved flags, with 1 ORed in, pass through
        // IntUtils.updateChangedFlags before the call, so the rerun uses only what was captured.
        AnnouncementScreens.SectionHeader(title, onOpen, (Composer) composerArg, IntUtils.updateChangedFlags(changed | 1));
        return UnitMarker.INSTANCE;
    }
}
