/*
 * Presents a short array as a read-only Collection whose elements are UShortBox values. Size,
 * emptiness and iteration read the array directly, and every mutator throws
 * UnsupportedOperationException. Lookups unbox each candidate and scan the array linearly, so
 * contains costs one pass over the array and containsAll one pass for each argument element.
 */
package app.core;

import kotlin.jvm.internal.CollectionToArray;
import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class UShortArrayCollection implements Collection, Marker3 {
    /**
     * Stored as given, with no copy, so writes made to this array elsewhere show up in the
     * collection.
     */
    public final short[] storage;

    @Override
    public final Object[] toArray() {
        // Both toArray forms delegate to the Kotlin runtime helper, which fills the result by
        // iterating this collection.
        return CollectionToArray.toArray(this);
    }

    @Override
    public final Object[] toArray(Object[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        return CollectionToArray.toArray(this, array);
    }

    public UShortArrayCollection(short[] storage) {
        this.storage = storage;
    }

    @Override
    public final boolean add(Object obj) {
        // All six mutators throw, so the contents can change only through the backing array.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean contains(Object obj) {
        // Only UShortBox values can match; null, or a Short or Integer with the same number,
        // returns false.
        if (!(obj instanceof UShortBox)) {
            return false;
        }
        // Compares raw signed shorts, which are equal exactly when the unsigned values are, so
        // 65535 is stored and matched as -1.
        short value = ((UShortBox) obj).value;
        for (short element : this.storage) {
            if (element == value) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        Intrinsics.checkNotNullParameter(collection, "elements");
        Iterable iterable = (Iterable) collection;
        // An empty argument is contained in any collection, an empty one included, so true returns
        // before scanning.
        if (((Collection) iterable).isEmpty()) {
            return true;
        }
        for (Object obj : iterable) {
            // One element that is not a UShortBox fails the whole check at once, just as contains
            // would return false for it.
            if (!(obj instanceof UShortBox)) {
                return false;
            }
            short value = ((UShortBox) obj).value;
            boolean found = false;
            for (short element : this.storage) {
                if (element == value) {
                    found = true;
                    break;
                }
            }
            // Stops at the first value not found, without checking the remaining elements.
            if (!found) {
                return false;
            }
        }
        return true;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof UShortArrayCollection) && Intrinsics.areEqual(this.storage, ((UShortArrayCollection) obj).storage);
    }

    public final int hashCode() {
        return Arrays.hashCode(this.storage);
    }

    @Override
    public final boolean isEmpty() {
        // A zero-length array is empty; there is no separate count to keep in step.
        return this.storage.length == 0;
    }

    @Override
    public final Iterator iterator() {
        // Iteration is handed to ArrayIterator, created with kind 7 over the same backing array.
        return new ArrayIterator(7, this.storage);
    }

    @Override
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final int size() {
        return this.storage.length;
    }

    public final String toString() {
        // Prints the raw signed values, so an element holding 65535 appears as -1.
        return "UShortArray(storage=" + Arrays.toString(this.storage) + ")";
    }
}
