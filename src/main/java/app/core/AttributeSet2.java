/*
 * Wraps a map as a value object: equality, hashing and text all come from the map, so two sets
 * with equal entries are interchangeable.
 */
package app.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AttributeSet2 {
    /**
     * Shared empty instance; its map is unmodifiable, so writes through entries throw.
     */
    public static final AttributeSet2 EMPTY = new AttributeSet2(Collections.unmodifiableMap(new HashMap()));
    public final Map entries;

    public AttributeSet2(Map map) {
        this.entries = map;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof AttributeSet2)) {
            return false;
        }
        return this.entries.equals(((AttributeSet2) obj).entries);
    }

    public final int hashCode() {
        return this.entries.hashCode();
    }

    public final String toString() {
        return this.entries.toString();
    }
}
