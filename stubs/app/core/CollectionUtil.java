// Stand-in for kotlin.collections helpers under the name the shrunk code gives them
// (getOrNull with the index first, toSet).
package app.core;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static Object getOrNull(int index, List<?> list) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static <T> Set<T> toSet(Collection<T> items) {
        // Always copies into a LinkedHashSet, even for empty or one-item input.
        return new LinkedHashSet<>(items);
    }
}
