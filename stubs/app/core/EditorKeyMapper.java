package app.core;

import java.util.Map;

/**
 * Stand-in for Hilt's SavedStateHandleHolder under the callers' name, with the member MainActivity
 * uses: the creation extras the activity hands it once, cleared on destroy. The name also stands
 * for the VPN service's pending registry: {@code entry} (the residential PendingEntry of one
 * request) and {@code holds}.
 */
public final class EditorKeyMapper {
    public Map<String, Object> extras;
    public Object entry;

    /** Whether the registered entry was made for this request sequence. */
    public boolean holds(Long requestSequence) {
        return entry instanceof PendingEntry && requestSequence != null && requestSequence.equals(((PendingEntry) entry).requestSequence);
    }
}
