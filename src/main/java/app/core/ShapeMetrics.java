/*
 * Holds drawing metrics that start with no offset, unit scale, radius 8 and the colour
 * Size2.defaultPacked.
 */
package app.core;

public final class ShapeMetrics {
    public float offsetX;
    public float offsetY;
    public float scaleX = 1.0F;
    public float scaleY = 1.0F;
    public float radius = 8.0F;
    public long color;

    public ShapeMetrics() {
        int defaultFlag = Size2.defaultFlag;
        this.color = Size2.defaultPacked;
    }
}
