/*
 * An immutable key/value pair usable wherever a Map.Entry is expected, with equality and hashing
 * that accept nulls and a setValue that always throws.
 */
package app.core;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class ReadOnlyMapEntry implements Map.Entry, KMappedMarker {

    public final Object key;
    public final Object value;

    public ReadOnlyMapEntry(Object obj, Object obj2) {
        this.key = obj;
        this.value = obj2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality requires this exact class, so another Map.Entry type with the same key and
        // value compares false.
        if (!(obj instanceof ReadOnlyMapEntry)) {
            return false;
        }
        ReadOnlyMapEntry other = (ReadOnlyMapEntry) obj;
        Object otherKey = other.key;
        // Intrinsics.areEqual treats two nulls as equal, so null keys and values compare
        // correctly.
        if (!Intrinsics.areEqual(this.key, otherKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value, other.value)) {
            return false;
        }
        return true;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        Object obj = this.key;
        int iHashCode = 0;
        // A null part hashes as 0; for example key 1 and value 2 as Integers give 1*31+2 = 33.
        int iHashCode2 = (obj == null ? 0 : obj.hashCode()) * 31;
        Object obj2 = this.value;
        if (obj2 != null) {
            iHashCode = obj2.hashCode();
        }
        return iHashCode2 + iHashCode;
    }

    @Override
    public final Object setValue(Object value) {
        // The value can never be changed through the entry.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final String toString() {
        return "MapEntry(key=" + this.key + ", value=" + this.value + ")";
    }
}
