/*
 * Map built on ArrayMapBase's hash array and key/value array, adding the Map views and bulk
 * operations. The entry, key and value views are created on first request and cached in the public
 * fields, so later calls return the same view objects, which are built over this map. Bulk key
 * checks and removals reuse the base class's lookup and remove one key at a time. putAll grows the
 * storage once before inserting and then puts entries one by one.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ArrayMap extends ArrayMapBase implements Map {
    public EntrySetView entrySetView;
    public KeySetView keySetView;
    public ValuesView valuesView;

    @Override
    public final Set entrySet() {
        EntrySetView entrySet = this.entrySetView;
        if (entrySet == null) {
            entrySet = new EntrySetView(this, 0);
            this.entrySetView = entrySet;
        }

        return entrySet;
    }

    /**
     * Returns true for an empty collection and stops at the first key that is not present.
     */
    public final boolean containsAllKeys(Collection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!super.containsKey(it.next())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares the size before and after, so it reports whether any key was actually removed; keys
     * absent from the map change nothing.
     */
    public final boolean removeAllKeys(Collection collection) {
        int size = this.size;

        Iterator it = collection.iterator();
        while (it.hasNext()) {
            super.remove(it.next());
        }

        return size != this.size;
    }

    @Override
    public final Set keySet() {
        Object obj = this.keySetView;
        if (obj == null) {
            obj = new KeySetView(this);
            this.keySetView = (KeySetView) obj;
        }

        return (Set) obj;
    }

    @Override
    public final void putAll(Map map) {
        // Presizes once for both maps' entries before the puts; the array keeps two slots per
        // entry, hence size * 2, so 3 existing and 2 incoming entries give 5 hash slots and 10
        // array slots.
        int size = map.size() + this.size;
        int expectedSize = this.size;
        int[] currentHashes = this.hashes;
        if (currentHashes.length < size) {
            int[] newHashes = Arrays.copyOf(currentHashes, size);
            Intrinsics.checkNotNullExpressionValue(newHashes, "copyOf(...)");
            this.hashes = newHashes;
            Object[] newArray = Arrays.copyOf(this.array, size * 2);
            Intrinsics.checkNotNullExpressionValue(newArray, "copyOf(...)");
            this.array = newArray;
        }
        // Throws if this map's size changed while the arrays were being grown, before any entry is
        // copied in.
        if (this.size != expectedSize) {
            throw new ConcurrentModificationException();
        }
        Set<Map.Entry> setEntrySet = map.entrySet();
        for (Map.Entry entry : setEntrySet) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Collection values() {
        Object obj = this.valuesView;
        if (obj == null) {
            obj = new ValuesView(this);
            this.valuesView = (ValuesView) obj;
        }

        return (Collection) obj;
    }

    public ArrayMap(int capacity) {
        super(capacity);
    }
}
