/*
 * Wraps a single value in an object whose field cannot be reassigned.
 */
package app.core;

public final class ValueHolder {
   public final HeldValue value;

   public ValueHolder(HeldValue value) {
      this.value = value;
   }
}
