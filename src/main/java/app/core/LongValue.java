/*
 * Immutable holder for a single long value.
 */
package app.core;

public final class LongValue {
  public final long value;

  public LongValue(long value) {
    this.value = value;
  }
}
