/*
 * Holds a mutable count with value semantics: two counters are equal exactly when their counts
 * match, and hashCode is derived from count alone.
 */
package app.core;

public final class DeltaCounter {
   public int count;

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DeltaCounter)) {
         return false;
      } else {
         DeltaCounter counter = (DeltaCounter) other;
         return this.count == counter.count;
      }
   }

   @Override
   public final int hashCode() {
      // Because count is public and mutable, the hash changes whenever count does.
      return Integer.hashCode(this.count);
   }

   @Override
   public final String toString() {
      return MiscUtils.appendIntChar(new StringBuilder("DeltaCounter(count="), this.count, ')');
   }
}
