package app.core;

import java.util.List;
import java.util.Set;

/**
 * What the announcements sheet shows: the account's announcements, the ids already read, and whether
 * a load is running or the last one failed (the sheet's error with retry). Built from the
 * repository's state.
 */
public final class AnnouncementsUiState {
    public final List announcements;
    public final Set readIds;
    public final boolean loading;
    public final boolean failed;

    public AnnouncementsUiState(List announcements, Set readIds, boolean loading, boolean failed) {
        this.announcements = announcements;
        this.readIds = readIds;
        this.loading = loading;
        this.failed = failed;
    }

    public AnnouncementsUiState(AnnouncementRepository.State state) {
        this(state.getItems(), state.getReadIds(), state.getRefreshing() || !state.getLoaded() && !state.getFailed(), state.getFailed());
    }
}
