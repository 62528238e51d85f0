/*
 * A restart lambda that re-runs AnnouncementDetail with the captured announcement, rollout and
 * open callback when its composition scope is recomposed. The second argument is ignored, and the
 * call returns UnitMarker.
 */
package app.core;

import kotlin.jvm.functions.Function2;

import com.jalsavik.aegissole.core.announcements.ClientAnnouncement;

/**
 * The restart block of AnnouncementScreens.AnnouncementDetail: a recomposition of its scope calls it again with the same
 * arguments, the first changed flags marked forced (kind is the shrinker's mark of the lambda class it was merged into).
 */
public final class DetailRestart implements Function2 {
    public final ClientAnnouncement selected;
    public final Rollout rollout;
    public final Runnable onOpen;
    public final int changed;
    public final int kind;

    public DetailRestart(ClientAnnouncement selected, Rollout rollout, Runnable onOpen, int changed, int kind) {
        this.selected = selected;
        this.rollout = rollout;
        this.onOpen = onOpen;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composerArg, Object ignored) {
        // OR-ing 1 into changed sets bit 0, which Compose reads as "force recomposition", so the
        // detail is redrawn instead of skipped; for example a changed of 0 becomes 1 before
        // IntUtils.updateChangedFlags is applied.
        AnnouncementScreens.AnnouncementDetail(selected, rollout, onOpen, (Composer) composerArg, IntUtils.updateChangedFlags(changed | 1));
        return UnitMarker.INSTANCE;
    }
}
