/*
 * Read-only iterator over a SwitchableIterable. It walks the source's underlying collection and
 * runs each element through the source's transform only when next() returns it; remove always
 * throws.
 */
package app.core;

import java.util.Iterator;

public final class MappedIterator implements Iterator, MappedMarker {
   public final Iterator inner;
   public final SwitchableIterable source;

   public MappedIterator(SwitchableIterable source) {
      this.source = source;
      this.inner = source.source.iterator();
   }

   public boolean hasNext() {
      return this.inner.hasNext();
   }

   public Object next() {
      return this.source.transform.invoke(this.inner.next());
   }

   public void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
