/*
 * Restart lambda for the announcement card: invoking it with a composer composes the card again
 * with the same announcement.
 */
package app.core;

import kotlin.jvm.functions.Function2;

import com.jalsavik.aegissole.core.announcements.ClientAnnouncement;

/**
 * The restart block of AnnouncementScreens.AnnouncementCard: a recomposition of its scope calls it again with the same
 * arguments, the first changed flags marked forced (kind is the shrinker's mark of the lambda class it was merged into).
 */
public final class CardRestart implements Function2 {
    public final int changed;
    public final int kind;
    public final ClientAnnouncement announcement;

    public CardRestart(int changed, int kind, ClientAnnouncement announcement) {
        this.changed = changed;
        this.kind = kind;
        this.announcement = announcement;
    }

    @Override
    public Object invoke(Object composerArg, Object ignored) {
        // OR-ing 1 into changed before updateChangedFlags sets the lowest flag bit, which in
        // Compose's restart convention forces the card to recompose instead of skipping. The
        // second argument is ignored.
        AnnouncementScreens.AnnouncementCard(announcement, (Composer) composerArg, IntUtils.updateChangedFlags(changed | 1));
        return UnitMarker.INSTANCE;
    }
}
