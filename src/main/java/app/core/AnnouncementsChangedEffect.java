package app.core;

import com.jalsavik.aegissole.core.announcements.ClientAnnouncement;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.functions.Function2;

/** The sheet's effect when the shown announcements change: every shown one is marked read by its dedupe key. */
public final class AnnouncementsChangedEffect implements Function2 {
    private final SupportViewModel2 vm;
    private final State uiState;

    public AnnouncementsChangedEffect(SupportViewModel2 vm, State uiState, Object continuation) {
        this.vm = vm;
        this.uiState = uiState;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        Set<String> keys = new LinkedHashSet<>();
        for (Object item : ((AnnouncementsUiState) uiState.getValue()).announcements) {
            keys.add(((ClientAnnouncement) item).dedupeKey());
        }
        vm.markRead(keys);
        return UnitMarker.INSTANCE;
    }
}
