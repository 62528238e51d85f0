/*
 * Replays AnnouncementList on recomposition with the state, rollout and three callbacks that were
 * captured when the block was built.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The restart block of AnnouncementScreens.AnnouncementList: a recomposition of its scope calls it again with the same
 * arguments, the first changed flags marked forced (kind is the shrinker's mark of the lambda class it was merged into).
 */
public final class ListRestart implements Function2 {
    public final AnnouncementsUiState uiState;
    public final Rollout rollout;
    public final Function1 onSelect;
    public final Runnable onOpen;
    public final Runnable onRetry;
    public final int changed;

    public ListRestart(AnnouncementsUiState uiState, Rollout rollout, Function1 onSelect, Runnable onOpen, Runnable onRetry, int changed) {
        this.uiState = uiState;
        this.rollout = rollout;
        this.onSelect = onSelect;
        this.onOpen = onOpen;
        this.onRetry = onRetry;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composerArg, Object ignored) {
        // Arguments are passed in the order AnnouncementList declares them. Applying changed | 1
        // before updateChangedFlags keeps the replay from being skipped even when the captured
        // inputs look unchanged.
        AnnouncementScreens.AnnouncementList(uiState, rollout, onSelect, onOpen, onRetry, (Composer) composerArg, IntUtils.updateChangedFlags(changed | 1));
        return UnitMarker.INSTANCE;
    }
}
