/*
 * Maps an index to a shape from the current theme. resolve reads a ThemeShapes through KEY from
 * the given scope and lets VisibilityPolicy.resolve choose a case. It then returns a theme shape
 * as it is, a copy with some corners zeroed, or a fixed shape.
 */
package app.core;

public abstract class ShapeProvider {

  public static final NullableValueMapper KEY =
    new NullableValueMapper<>(DefaultShapeProvider.INSTANCE);

  // Copy of the shape with two of its corners set to zero.
  public static CornerShape withZeroPadding(CornerShape shape) {
    float zero = (float) 0.0;
    CornerSize third = new CornerSize(zero);
    return CornerShape.copy(shape, null, new CornerSize(zero), third, 3);
  }

  public static TimedFactory resolve(int index, LocalReader scope) {
    ThemeShapes shapes = (ThemeShapes) scope.read(KEY);
    switch (VisibilityPolicy.resolve(index)) {
      case 0:
        return shapes.extraLarge;
      case 1:
        return withZeroPadding(shapes.extraLarge);
      case 2:
        return shapes.extraSmall;
      case 3:
        return withZeroPadding(shapes.extraSmall);
      case 4:
        return DefaultFlags.INSTANCE;
      case 5:
        return shapes.large;
      case 6:
        {
          CornerShape large = shapes.large;
          float zero = (float) 0.0;
          // Unlike withZeroPadding, this case zeroes the first and third size arguments and passes
          // 6.
          return CornerShape.copy(large, new CornerSize(zero), null, new CornerSize(zero), 6);
        }
      case 7:
        return withZeroPadding(shapes.large);
      case 8:
        return shapes.medium;
      case 9:
        return NoCornerShape.INSTANCE;
      case 10:
        return shapes.small;
      // Any case value outside 0 to 10 throws ParcelReadException.
      default:
        throw new ParcelReadException(0);
    }
  }
}
