/*
 * Holds one AnnouncementRow call's announcement, selection flag, click action and changed flags so
 * Compose can replay the row by itself. invoke casts its first argument to Composer, ignores the
 * second, and returns the unit marker.
 */
package app.core;

import kotlin.jvm.functions.Function2;

import com.jalsavik.aegissole.core.announcements.ClientAnnouncement;

/**
 * The restart block of AnnouncementScreens.AnnouncementRow: a recomposition of its scope calls it again with the same
 * arguments, the first changed flags marked forced (kind is the shrinker's mark of the lambda class it was merged into).
 */
public final class RowRestart implements Function2 {
    public final ClientAnnouncement announcement;
    public final boolean selected;
    public final Runnable onClick;
    public final int changed;
    public final int kind;

    public RowRestart(ClientAnnouncement announcement, boolean selected, Runnable onClick, int changed, int kind) {
        this.announcement = announcement;
        this.selected = selected;
        this.onClick = onClick;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composerArg, Object ignored) {
        // Forcing the lowest changed bit makes the replayed row recompose even when no stored
        // argument differs; the same click action instance is passed through.
        AnnouncementScreens.AnnouncementRow(announcement, selected, onClick, (Composer) composerArg, IntUtils.updateChangedFlags(changed | 1));
        return UnitMarker.INSTANCE;
    }
}
