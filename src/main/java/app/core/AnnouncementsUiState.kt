/*
 * Immutable announcement state whose loading flag is derived once, at construction, from the three
 * status flags. The Java-facing static copy replaces the chosen fields according to a mask.
 */
package app.core

import com.jalsavik.aegissole.core.announcements.ClientAnnouncement

/**
 * The announcements' state, as AnnouncementRepository keeps it (its State) and the sheet shows it: the
 * account's announcements, the ids already read, and whether a load is running (loading, also before the
 * first load ends) or the last one failed (the sheet's error with retry).
 */
data class AnnouncementsUiState(
    @JvmField val announcements: List<ClientAnnouncement> = emptyList(),
    @JvmField val readIds: Set<String> = emptySet(),
    @JvmField val refreshing: Boolean = false,
    @JvmField val loaded: Boolean = false,
    @JvmField val failed: Boolean = false,
) {
    /**
     * A default state (not refreshing, not loaded, not failed) is loading. A failed state with no
     * refresh is not loading, and any refresh makes it loading even once loaded. As a body
     * property it is left out of equals and is recomputed on every copy.
     */
    @JvmField
    val loading: Boolean = refreshing || !loaded && !failed

    companion object {
        /** A copy with the read ids (bit 2 of mask clear), refreshing (bit 4 clear) and loaded (bit 8 clear) given. */
        @JvmStatic
        fun copy(state: AnnouncementsUiState, readIds: Set<*>, refreshing: Boolean, loaded: Boolean, mask: Int) =
            @Suppress("UNCHECKED_CAST")
            state.copy(
                readIds = if (mask and 2 != 0) state.readIds else readIds as Set<String>,
                refreshing = if (mask and 4 != 0) state.refreshing else refreshing,
                loaded = if (mask and 8 != 0) state.loaded else loaded,
            )
    }
}
