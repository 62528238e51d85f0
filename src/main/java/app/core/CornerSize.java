/*
 * Represents a corner size as a fixed dp amount. toPx ignores the shape size and converts the
 * stored value through the density, and equality compares sizes with DpValue.isEqual.
 */
package app.core;

public final class CornerSize implements CornerSizeFunction {
  public final float size;

  public CornerSize(float size) {
    this.size = size;
  }

  @Override
  public boolean equals(Object other) {
    return this == other || other instanceof CornerSize && DpValue.isEqual(size, ((CornerSize) other).size);
  }

  @Override
  public int hashCode() {
    return Float.hashCode(size);
  }

  @Override
  public String toString() {
    return "CornerSize("
      + "size = "
      + size
      + ".dp)";
  }

  @Override
  public float toPx(long shapeSize, ConstraintsScope.Density density) {
    return density.toPx(this.size);
  }
}
