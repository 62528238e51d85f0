/*
 * A list-content lambda that, given the LazyListScope, adds exactly one item rendering
 * AnnouncementScreens.EmptyState with the load-failure flag and the retry callback.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/** The empty announcement list's content: one empty-state item, the error with a retry when the load failed. */
public final class EmptyListContent implements Function1 {
    private final AnnouncementsUiState uiState;
    private final Runnable onRetry;
    private final Rollout rollout;
    private final int kind;

    public EmptyListContent(AnnouncementsUiState uiState, Runnable onRetry, Rollout rollout, int kind) {
        this.uiState = uiState;
        this.onRetry = onRetry;
        this.rollout = rollout;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope) {
        ((LazyListScope) scope).item("announcements.empty", null, (Function3) (itemScope, composer, changed) -> {
            // uiState.failed is read each time the item composes, so it picks between the plain
            // and the error-with-retry form at that moment.
            AnnouncementScreens.EmptyState(uiState.failed, onRetry, (Composer) composer, 0);
            return UnitMarker.INSTANCE;
        });
        return UnitMarker.INSTANCE;
    }
}
