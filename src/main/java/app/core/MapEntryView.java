/*
 * Entry view onto one slot of a ValueMap, which keeps keys and values in parallel arrays. It
 * records the map's modCount when created and checks it on every key or value access, throwing if
 * the map has changed since. setValue writes straight into the map's values array, creating that
 * array on first use, and hashCode and equals follow the Map.Entry contract.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.ConcurrentModificationException;
import java.util.Map;

public final class MapEntryView implements Map.Entry, Marker3 {
    public final int index;

    public final ValueMap map;
    /**
     * Snapshot taken once; after the map's modCount changes, every accessor on this entry throws.
     */
    public final int expectedModCount;

    public MapEntryView(ValueMap map, int index) {
        Intrinsics.checkNotNullParameter(map, "map");
        this.map = map;
        this.index = index;
        this.expectedModCount = map.modCount;
    }

    public final void checkForComodification() {
        if (this.map.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException("The backing map has been modified after this entry was obtained.");
        }
    }

    @Override // java.util.Map.Entry
    public Object getKey() {
        checkForComodification();
        return this.map.keys[this.index];
    }

    @Override // java.util.Map.Entry
    public Object getValue() {
        checkForComodification();
        Object[] values = this.map.values;
        Intrinsics.checkNotNull(values);
        return values[this.index];
    }

    @Override // java.util.Map.Entry
    public Object setValue(Object newValue) {
        checkForComodification();
        ValueMap backingMap = this.map;
        backingMap.ensureMutable();
        Object[] values = backingMap.values;
        // The values array may be absent; it is then created with the same length as keys, so that
        // slot index exists.
        if (values == null) {
            int length = backingMap.keys.length;
            if (length < 0) {
                throw new IllegalArgumentException("capacity must be non-negative.");
            }
            values = new Object[length];
            backingMap.values = values;
        }
        Object oldValue = values[this.index];
        values[this.index] = newValue;
        return oldValue;
    }

    @Override // java.util.Map.Entry
    public int hashCode() {
        Object key = getKey();
        int keyHashCode = key != null ? key.hashCode() : 0;
        Object value = getValue();
        int valueHashCode = value != null ? value.hashCode() : 0;
        // XOR of the key and value hashes, with null counting as 0, so equal entries of any
        // Map.Entry class hash alike.
        return keyHashCode ^ valueHashCode;
    }

    @Override // java.util.Map.Entry
    public boolean equals(Object other) {
        if (other instanceof Map.Entry) {
            Map.Entry that = (Map.Entry) other;
            return Intrinsics.areEqual(that.getKey(), getKey()) && Intrinsics.areEqual(that.getValue(), getValue());
        }
        return false;
    }

    public String toString() {
        return getKey() + "=" + getValue();
    }
}
