/*
 * Feeds a lazy list one item per entry of rows, in the order rows has, and wires each row's tap to
 * onSelect.
 */
package app.core;

import com.jalsavik.aegissole.core.announcements.ClientAnnouncement;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * The populated announcement list's content: one row per sorted announcement, keyed by its dedupe key. A row is
 * marked (strong title, dot) while its announcement is unread; tapping it hands the announcement to onSelect.
 */
public final class ListContent implements Function1 {
    private final AnnouncementsUiState uiState;
    private final List rows;
    private final Function1 onSelect;
    private final Rollout rollout;
    private final int kind;

    public ListContent(AnnouncementsUiState uiState, List rows, Function1 onSelect, Rollout rollout, int kind) {
        this.uiState = uiState;
        this.rows = rows;
        this.onSelect = onSelect;
        this.rollout = rollout;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope) {
        LazyListScope list = (LazyListScope) scope;
        for (Object item : rows) {
            ClientAnnouncement announcement = (ClientAnnouncement) item;
            // Unread is decided once, while the item is built, so an id added to readIds later
            // shows only after this block runs again. The same dedupe key names the list item, so
            // rows should not share a key.
            boolean unread = !uiState.readIds.contains(announcement.dedupeKey());
            list.item(announcement.dedupeKey(), null, (Function3) (itemScope, composer, changed) -> {
                // announcement and unread are captured fresh on each loop pass, so every row's
                // click hands onSelect its own announcement.
                AnnouncementScreens.AnnouncementRow(announcement, unread, () -> onSelect.invoke(announcement), (Composer) composer, 0);
                return UnitMarker.INSTANCE;
            });
        }
        return UnitMarker.INSTANCE;
    }
}
