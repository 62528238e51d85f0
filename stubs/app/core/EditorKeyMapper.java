package app.core;

import java.util.Map;

/**
 * Stand-in for Hilt's SavedStateHandleHolder under the callers' name, with the member MainActivity
 * uses: the creation extras the activity hands it once, cleared on destroy. (The name also stands
 * for other shrunk holders, e.g. the VPN service's pending registry; their members are not here.)
 */
public final class EditorKeyMapper {
    public Map<String, Object> extras;
}
