/*
 * Holds one long value, fixed at construction, and returns it from getValue.
 */
package app.core;

public final class LongValue2 implements LongProvider {
   public final long value;

   public LongValue2(long value) {
      this.value = value;
   }

   @Override
   public final long getValue() {
      return this.value;
   }
}
