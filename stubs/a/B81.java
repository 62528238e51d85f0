package a;

import java.util.AbstractList;

/** Stand-in: an immutable list (of certificate bytes) under its shrunk name. */
public abstract class B81 extends AbstractList<Object> {
    /**
     * Unlike AbstractList's own listIterator, no range check is made here, so an index below 0 or
     * past size gives an iterator instead of an IndexOutOfBoundsException.
     */
    @Override
    public x81 listIterator(int index) {
        return new x81(this, index);
    }
}
