/*
 * Walks a list in one of two ways: over a slice of an Object array (kind 0) or over a single
 * element (kind 1). Both ways share the cursor and bounds checks of IndexedListIterator. The kind
 * set by the constructor picks the branch in next and previous, and source holds either the array
 * or the lone element.
 */
package app.core;

import java.util.NoSuchElementException;

public final class ArrayOrSingleIterator extends IndexedListIterator {
    public final int kind;
    public final Object source;

    public ArrayOrSingleIterator(Object[] source, int start, int end) {
        super(start, end);
        this.kind = 0;
        this.source = source;
    }

    public ArrayOrSingleIterator(int index, Object element) {
        super(index, 1);
        this.kind = 1;
        this.source = element;
    }

    @Override
    public Object next() {
        switch (kind) {
            case 0:
            {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                } else {
                    // Post-increment reads the element at the current cursor and then advances.
                    // With source {a, b} and start 0, next returns a and leaves index at 1.
                    int index = this.index++;
                    return ((Object[]) source)[index];
                }
            }
            default:
                if (!hasNext()) {
                    throw new NoSuchElementException();
                } else {
                    this.index++;
                    return source;
                }
        }
    }

    @Override
    public Object previous() {
        switch (kind) {
            case 0:
            {
                if (!hasPrevious()) {
                    throw new NoSuchElementException();
                } else {
                    int index = --this.index;
                    return ((Object[]) source)[index];
                }
            }
            default:
                if (!hasPrevious()) {
                    throw new NoSuchElementException();
                } else {
                    this.index--;
                    return source;
                }
        }
    }
}
