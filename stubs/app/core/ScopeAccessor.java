package app.core;

import androidx.lifecycle.viewmodel.CreationExtras;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in: androidx.lifecycle's createSavedStateHandle(CreationExtras) under the callers' name
 * (lifecycle-viewmodel-savedstate is not served). The handle is a map of saved values; nothing here
 * restores saved state, so it starts empty.
 */
public final class ScopeAccessor {
    private ScopeAccessor() {
    }

    public static Map<String, Object> createSavedStateHandle(CreationExtras extras) {
        // The extras go unread, so missing owner keys throw nothing, unlike the library's
        // IllegalArgumentException.
        return new HashMap<>();
    }
}
