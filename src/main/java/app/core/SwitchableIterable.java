/*
 * Lazy sequence over source that hands out a FilterIterator when kind is 0, and a MappedIterator
 * for any other kind. Both iterators receive this object, through which they reach source and
 * mapper.
 */
package app.core;

import java.util.Iterator;

public final class SwitchableIterable implements LazySequence {
    public final int kind;
    public final UnaryFunction mapper;
    public final LazySequence source;

    public SwitchableIterable(LazySequence source, UnaryFunction mapper, int kind) {
        this.kind = kind;
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new FilterIterator(this);
            default:
                return new MappedIterator(this);
        }
    }
}
