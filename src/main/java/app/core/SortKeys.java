/*
 * Maps an item to a sort key chosen by kind; only kind 7 exists, and it parses a
 * ClientAnnouncement's publishAt text.
 */
package app.core;

import com.jalsavik.aegissole.core.announcements.ClientAnnouncement;

import kotlin.jvm.functions.Function1;

/** Sort keys, by kind: 7 an announcement's publish time (null when it cannot be parsed). */
public final class SortKeys implements Function1 {
    public final int kind;

    public SortKeys(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object item) {
        if (kind == 7) {
            // An item that is not a ClientAnnouncement fails here with a ClassCastException.
            return ClientAnnouncement.Companion.parseOffsetDateTime(((ClientAnnouncement) item).publishAt);
        }
        // Any other kind throws on every call, so a wrong kind shows on the first comparison.
        throw new IllegalStateException("no key of kind " + kind);
    }
}
