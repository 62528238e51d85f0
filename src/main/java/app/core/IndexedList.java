/*
 * Lets subclasses define a list through count and removeAt, to which AbstractList's size and
 * remove(int) forward; the int constructor ignores its argument.
 */
package app.core;

import java.util.AbstractList;
import java.util.List;

public abstract class IndexedList extends AbstractList implements List, SyncMarker {
   public IndexedList() {
   }

   public abstract int count();

   public abstract Object removeAt(int index);

   @Override
   public final Object remove(int index) {
      return this.removeAt(index);
   }

   @Override
   public final int size() {
      return this.count();
   }

   public IndexedList(int unused) {
   }
}
