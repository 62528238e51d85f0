/*
 * Composes the announcements sheet as either one announcement's detail or the list, chosen by
 * whether an announcement was fixed at construction. Both branches work through the shared
 * selectedKey state cell. Clearing the cell comes from the detail's back action, and setting it to
 * a dedupe key comes from a list tap. The list reads its content from uiState on each composition.
 */
package app.core;

import com.jalsavik.aegissole.core.announcements.ClientAnnouncement;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * The announcements sheet's content: the selected announcement's detail (its back button clears the
 * selection), or else the list (a tap selects a row by its dedupe key, the header's button dismisses the
 * sheet, retry refreshes).
 */
public final class DialogContent implements Function3 {
    private final ClientAnnouncement selected;
    private final Rollout rollout;
    private final State selectedKey;
    private final Runnable onDismiss;
    private final SupportViewModel2 vm;
    private final State uiState;

    public DialogContent(ClientAnnouncement selected, Rollout rollout, State selectedKey, Runnable onDismiss, SupportViewModel2 vm, State uiState) {
        this.selected = selected;
        this.rollout = rollout;
        this.selectedKey = selectedKey;
        this.onDismiss = onDismiss;
        this.vm = vm;
        this.uiState = uiState;
    }

    @Override
    public Object invoke(Object columnScope, Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        // selected is final, so a given instance always composes the same branch.
        if (selected != null) {
            // Each branch opens a replace group with its own key, so the composer does not reuse
            // one branch's slots for the other.
            composer.startReplaceGroup(-1539420001);
            AnnouncementScreens.AnnouncementDetail(selected, rollout, () -> ((CoroutineScope3.StateCell) selectedKey).setValue(null), composer, 0);
            composer.end(false);
        } else {
            composer.startReplaceGroup(-1539420002);
            // The tapped item's dedupe key is stored rather than the item itself, so the selection
            // is held as a key.
            Function1 onSelect = item -> {
                ((CoroutineScope3.StateCell) selectedKey).setValue(((ClientAnnouncement) item).dedupeKey());
                return UnitMarker.INSTANCE;
            };
            // uiState is read during composition, so the list follows its current value.
            // vm::refresh is passed in as the retry action.
            AnnouncementScreens.AnnouncementList((AnnouncementsUiState) uiState.getValue(), rollout, onSelect, onDismiss, vm::refresh, composer, 0);
            composer.end(false);
        }
        return UnitMarker.INSTANCE;
    }
}
