/*
 * Copies design token sizes into constants at class load; the minimum height is the same value as
 * the container height.
 */
package app.core;

public abstract class DimensionConstants {
    public static final float CONTAINER_HEIGHT;
    public static final float MIN_HEIGHT;
    public static final float ICON_SIZE;

    static {
        float f = ContainerTokens.HEIGHT;
        CONTAINER_HEIGHT = f;
        int shape = ContainerShapeTokens.SHAPE;
        MIN_HEIGHT = f;
        ICON_SIZE = IconTokens.SIZE;
    }
}
