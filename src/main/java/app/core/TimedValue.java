/*
 * ValueEvent carrying a single immutable long given at construction.
 */
package app.core;

public final class TimedValue extends ValueEvent {
   public final long value;

   public TimedValue(long value) {
      this.value = value;
   }
}
