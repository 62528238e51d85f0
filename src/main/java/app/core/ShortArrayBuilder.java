/*
 * Collects shorts in a growable backing array, where size counts the slots in use and is also the
 * next free position. ensureCapacity grows the array ahead of writes that would pass its end, and
 * build copies the first size elements into a UShortArrayCollection.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;

public final class ShortArrayBuilder extends ArrayBuilderBase {
   public short[] elements;
   public int size;

   @Override
   public final Object build() {
      // The copy is trimmed to size and is separate from elements, so later changes to elements do
      // not reach the built result; for example, capacity 8 with size 3 yields 3 elements.
      short[] copy = Arrays.copyOf(this.elements, this.size);
      Intrinsics.checkNotNullExpressionValue(copy, "copyOf(...)");
      return new UShortArrayCollection(copy);
   }

   @Override
   public final void ensureCapacity(int requiredCapacity) {
      if(this.elements.length < requiredCapacity) {
         short[] grown = this.elements;
         // Grows to at least double the current length, so repeated growth stays cheap; length 4
         // asked for 5 becomes 8, while asked for 20 it becomes 20.
         requiredCapacity = Math.max(requiredCapacity, grown.length * 2);
         grown = Arrays.copyOf(this.elements, requiredCapacity);
         Intrinsics.checkNotNullExpressionValue(grown, "copyOf(...)");
         this.elements = grown;
      }

   }

   @Override
   public final int getPosition() {
      return this.size;
   }
}
