/*
 * Immutable pair of a numeric value and the unit it is expressed in.
 */
package app.core;

public final class ScaledValue {
  public final FleetDatagramAuth unit;
  public final double value;

  public ScaledValue(FleetDatagramAuth unit, double value) {
    this.unit = unit;
    this.value = value;
  }

}
