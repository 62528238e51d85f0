/*
 * Base for sets built on Kotlin's AbstractCollection, giving them the java.util.Set rules for
 * equality and hashing.
 */
package app.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public abstract class SetBase extends kotlin.collections.AbstractCollection implements Set {
   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof Set)) {
         return false;
      } else {
         Set set = (Set)other;
         // For sets, equal size plus containment is enough, so [1, 2] and [2, 1] are equal.
         if (this.size() != set.size()) {
            return false;
         } else {
            return this.containsAll((Collection)set);
         }
      }
   }

   @Override
   public final int hashCode() {
      Iterator iterator = this.iterator();
      int hash = 0;

      while (iterator.hasNext()) {
         Object element = iterator.next();
         // Summing element hashes makes the result independent of iteration order; Integers 1 and
         // 2 give 3, and null adds 0.
         hash += element != null ? element.hashCode() : 0;
      }

      return hash;
   }
}
