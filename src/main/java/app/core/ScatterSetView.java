/*
 * Presents a CompactHashSet as a java.util.Set, so reads, additions and removals go straight to
 * the backing set, and a change made through either is seen by both. addAll and removeAll work on
 * the backing set's arrays directly; addAll also links each slot into the insertion-order chain
 * kept in links, head and tail. Both report a change by comparing the size before and after.
 * Iteration is delegated to SetViewIterator, and equality and hashing to the backing set.
 */
package app.core;

import kotlin.jvm.internal.CollectionToArray;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class ScatterSetView implements SetView, Set, MutableCollectionMarker {
    /**
     * Both fields refer to the same parent set: set serves reads and mutableSet serves writes.
     */
    public final CompactHashSet set;
    public final CompactHashSet mutableSet;

    @Override
    public final Object[] toArray(Object[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        // The Kotlin helper builds the array by iterating this view.
        return CollectionToArray.toArray(this, array);
    }

    @Override
    public final Object[] toArray() {
        return CollectionToArray.toArray(this);
    }

    public ScatterSetView(CompactHashSet parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        this.set = parent;
        this.mutableSet = parent;
    }

    @Override
    public final boolean add(Object element) {
        return this.mutableSet.add(element);
    }

    @Override
    public final boolean addAll(Collection collection) {
        Intrinsics.checkNotNullParameter(collection, "elements");
        Iterable iterable = (Iterable) collection;
        CompactHashSet mutableSet = this.mutableSet;
        mutableSet.getClass();
        int size = mutableSet.size;
        for (Object newEntry : iterable) {
            // newEntry gives the slot for the element, and the key is then stored in that slot.
            int i = mutableSet.newEntry(newEntry);
            mutableSet.keys[i] = newEntry;
            long[] links = mutableSet.links;
            int previous = mutableSet.head;
            // Link the new slot after the previous one: low 31 bits hold the predecessor, the next 31 bits the successor.
            links[i] = previous & 0x7fffffffL | 0x3fffffff80000000L;
            // Integer.MAX_VALUE marks no predecessor. Otherwise the previous slot's successor
            // field (bits 31 to 61) is set to i, and its predecessor bits and top two bits are
            // kept.
            if (previous != Integer.MAX_VALUE) {
                links[previous] = (i & 0x7fffffffL) << 31 | links[previous] & 0xc00000007fffffffL;
            }
            // head tracks the most recently linked slot and tail is set only for the first one, so
            // the chain runs from tail to head in insertion order.
            mutableSet.head = i;
            if (mutableSet.tail == Integer.MAX_VALUE) {
                mutableSet.tail = i;
            }
        }
        // True only when the backing set's element count changed.
        return size != mutableSet.size;
    }

    @Override
    public final void clear() {
        this.mutableSet.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.set.contains(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        Intrinsics.checkNotNullParameter(collection, "elements");
        for (Object obj : collection) {
            if (!this.set.contains(obj)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class<?> cls = obj.getClass();
            // Equal only to another ScatterSetView whose backing set is equal; a different Set
            // type with the same elements compares unequal.
            if (ScatterSetView.class == cls) {
                ScatterSetView other = (ScatterSetView) obj;
                return Intrinsics.areEqual(this.set, other.set);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.set.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.set.size == 0;
    }

    @Override
    public final int size() {
        return this.set.size;
    }

    @Override
    public final Iterator iterator() {
        return new SetViewIterator(this);
    }

    @Override
    public final boolean remove(Object obj) {
        return this.mutableSet.remove(obj);
    }

    @Override
    public final boolean removeAll(Collection collection) {
        Intrinsics.checkNotNullParameter(collection, "elements");
        Iterable iterable = (Iterable) collection;
        CompactHashSet mutableSet = this.mutableSet;
        mutableSet.getClass();
        int size = mutableSet.size;
        Iterator iterator = iterable.iterator();
        // Inlined open-addressing lookup over 8-slot control groups, removing each element that is found.
        nextElement:
        while (iterator.hasNext()) {
            Object element = iterator.next();
            int probeOffset = 0;
            // The hash is scrambled by a multiply, then the low half is folded upward; null hashes
            // as 0. The low 7 bits become the tag matched against control bytes, and the remaining
            // bits choose the starting slot.
            int scrambled = (element != null ? element.hashCode() : 0) * -862048943;
            int hash = scrambled ^ (scrambled << 16);
            int hashLow = hash & 0x7f;
            int mask = mutableSet.mask;
            int probeIndex = (hash >>> 7) & mask;
            while (true) {
                long[] control = mutableSet.control;
                int word = probeIndex >> 3;
                int shift = (probeIndex & 7) << 3;
                long low = control[word] >>> shift;
                // Reads eight control bytes starting at probeIndex, which may straddle two longs.
                // The sign-extended mask is all ones when shift is positive and zero when shift is
                // 0, which avoids a shift by 64 that Java would treat as 0. Example: probeIndex 13
                // gives word 1 and shift 40, so bytes 5 to 7 of word 1 join bytes 0 to 4 of word
                // 2.
                long group = ((-(long) shift >> 63) & (control[word + 1] << (64 - shift))) | low;
                long matches = hashLow * 0x0101010101010101L ^ group;
                // After the XOR with the broadcast tag, matching bytes are zero. This expression
                // sets the high bit of each zero byte and possibly of a byte just above one; the
                // key comparison below filters those out.
                long candidates = ~matches & (matches - 0x0101010101010101L) & 0x8080808080808080L;
                while (true) {
                    int index;
                    if (candidates != 0L) {
                        // Trailing zeros divided by 8 give the byte offset within the group, which
                        // is wrapped by mask.
                        index = ((Long.numberOfTrailingZeros(candidates) >> 3) + probeIndex) & mask;
                        if (!Intrinsics.areEqual(mutableSet.keys[index], element)) {
                            // Drops the lowest candidate and tries the next one.
                            candidates &= candidates - 1L;
                            continue;
                        }
                    } else {
                        // A control byte with its top bit set and bit 1 clear ends the probe, and
                        // the element counts as absent. Otherwise the search moves on by growing
                        // steps of 8, 16, 24 and so on.
                        if ((group & (~group << 6) & 0x8080808080808080L) == 0L) {
                            probeOffset += 8;
                            probeIndex = (probeIndex + probeOffset) & mask;
                            break;
                        }
                        index = -1;
                    }
                    if (index >= 0) {
                        mutableSet.removeAt(index);
                    }
                    continue nextElement;
                }
            }
        }
        // True only if at least one element was removed, judged by the size.
        return size != mutableSet.size;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        Intrinsics.checkNotNullParameter(collection, "elements");
        return this.mutableSet.retainAll(collection);
    }

    @Override
    public final String toString() {
        return this.set.toString();
    }
}
