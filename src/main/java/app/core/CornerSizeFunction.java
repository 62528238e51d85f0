/*
 * A single-method contract that turns a packed shape size and a density into one corner's size in
 * pixels.
 */
package app.core;

/** Compose's CornerSize: a corner's size in pixels for a shape of the given packed size. */
public interface CornerSizeFunction {
    float toPx(long shapeSize, ConstraintsScope.Density density);
}
