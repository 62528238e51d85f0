package a;

import java.util.List;
import java.util.ListIterator;

/** Stand-in: a read-only list iterator under its shrunk name. */
public final class x81 implements ListIterator<Object> {
    private final List<Object> list;
    private int next;

    public x81(List<Object> list, int index) {
        this.list = list;
        this.next = index;
    }

    @Override
    public boolean hasNext() {
        return this.next < this.list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new java.util.NoSuchElementException();
        }
        return this.list.get(this.next++);
    }

    @Override
    public boolean hasPrevious() {
        return this.next > 0;
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new java.util.NoSuchElementException();
        }
        return this.list.get(--this.next);
    }

    @Override
    public int nextIndex() {
        return this.next;
    }

    @Override
    public int previousIndex() {
        return this.next - 1;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object value) {
        throw new UnsupportedOperationException();
    }
}
