/*
 * Gives a live values view over one of two map builders. Reads, clears and removals go straight to
 * the wrapped map, so changes show up on both sides. Adding values is not supported, because a
 * value cannot be inserted without a key. For kind 0 the bulk removals first call the builder's
 * checkMutable.
 */
package app.core;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

// Values view of a map: kind 0 wraps a BuilderMap, any other kind a TrieMapBuilder.
public final class MapValueCollection extends AbstractCollection implements Collection, CollectionMarker {
    public final int kind;
    public final Object map;

    public MapValueCollection(int kind, Object map) {
        this.kind = kind;
        this.map = map;
    }

    @Override
    public final boolean add(Object value) {
        // Throws for both kinds, since a values view cannot invent a key.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection collection) {
        // For the trie kind, AbstractCollection.addAll calls add for each element. It therefore
        // throws on any non-empty collection and returns false for an empty one.
        if (this.kind == 0) {
            throw new UnsupportedOperationException();
        }
        return super.addAll(collection);
    }

    @Override
    public final void clear() {
        if (this.kind == 0) {
            ((BuilderMap) this.map).clear();
            return;
        }
        ((TrieMapBuilder) this.map).clear();
    }

    @Override
    public final boolean contains(Object value) {
        if (this.kind == 0) {
            return ((BuilderMap) this.map).containsValue(value);
        }
        return ((TrieMapBuilder) this.map).containsValue(value);
    }

    @Override
    public boolean isEmpty() {
        if (this.kind == 0) {
            return ((BuilderMap) this.map).isEmpty();
        }
        // The trie kind falls back to AbstractCollection.isEmpty, which compares size() to zero.
        return super.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        if (this.kind == 0) {
            return new BuilderMapIterator((BuilderMap) this.map, 2);
        }
        // The trie values iterator is given eight TrieValueIterator instances, each built with
        // argument 2.
        TrieNodeIterator[] nodeIterators = new TrieNodeIterator[8];
        for (int i = 0; i < 8; i++) {
            nodeIterators[i] = new TrieValueIterator(2);
        }
        return new TrieMapValuesIterator((TrieMapBuilder) this.map, nodeIterators);
    }

    @Override
    public boolean remove(Object value) {
        if (this.kind == 0) {
            BuilderMap builder = (BuilderMap) this.map;
            builder.checkMutable();
            // checkMutable runs before the lookup. Only the single entry at the returned index is
            // removed, even when several keys map to an equal value.
            int index = builder.indexOfValue(value);
            if (index < 0) {
                return false;
            }
            builder.removeAt(index);
            return true;
        }
        // AbstractCollection.remove walks this view's iterator and removes through it, so the trie
        // builder drops the first matching entry.
        return super.remove(value);
    }

    @Override
    public boolean removeAll(Collection collection) {
        if (this.kind == 0) {
            ((BuilderMap) this.map).checkMutable();
        }
        return super.removeAll(collection);
    }

    @Override
    public boolean retainAll(Collection collection) {
        if (this.kind == 0) {
            ((BuilderMap) this.map).checkMutable();
        }
        return super.retainAll(collection);
    }

    @Override
    public final int size() {
        if (this.kind == 0) {
            // Both kinds report their length field directly rather than counting entries.
            return ((BuilderMap) this.map).length;
        }
        return ((TrieMapBuilder) this.map).length;
    }
}
