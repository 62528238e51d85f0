/*
 * Walks a ListSource or an ArraySource by position, with kind choosing which elementAt to call,
 * and refuses remove.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Index-based iterator over a ListSource or an ArraySource. The size is read
 * once at construction.
 */
public final class IndexIterator implements Iterator {
	/**
	 * 0 when built from a ListSource, 1 when built from an ArraySource; next() casts source
	 * according to this value.
	 */
	public final int kind;
	public final Object source;
	public int index;
	public final int size;

	public IndexIterator(ListSource source) {
		this.kind = 0;
		this.source = source;
		this.index = 0;
		this.size = source.size();
	}

	public IndexIterator(ArraySource source) {
		this.kind = 1;
		this.source = source;
		this.index = 0;
		this.size = source.size();
	}

	@Override
	public final boolean hasNext() {
		return index < size;
	}

	@Override
	public final Object next() {
		// Once index reaches size, every further call throws and index stays put; with size 2, the
		// third call throws.
		if (index >= size) throw new NoSuchElementException();
		// Post-increment hands out the current position and advances in one step, so elementAt(0)
		// is read first and hasNext turns false after the last element.
		int current = index++;
		if (kind == 0) {
			return ((ListSource) source).elementAt(current);
		}
		return ((ArraySource) source).elementAt(current);
	}

	@Override
	public final void remove() {
		throw new UnsupportedOperationException();
	}
}
