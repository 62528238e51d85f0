/*
 * A drawing surface whose calls take positions and sizes packed into long values, two floats per
 * long. The static helpers fill in defaults for each argument whose bit is set in a mask, then
 * delegate to the matching draw call. Sizes that fill the remaining space come from
 * subtractOffsets: the scope's size minus the top-left offset.
 */
package app.core;

public interface GraphicsDrawScope extends DisplayDensity {
    void drawArc(long brush, float radius, long center, PaintStyle style);

    void drawRect(long brush, long topLeft, long size, float alpha, int mode);

    void drawCircle(long brush, long center, long radius, float alpha, int mode);

    DrawContext getDrawContext();

    DirectionMode getLayoutDirection();

    void drawPath(OutlinePath path, long brush, PaintStyle style);

    void drawPainter(ShapePainter painter, PathSource colorFilter, float alpha, PaintStyle style, int mode);

    void drawRoundRect(long brush, float startValue, float endValue, long topLeft, long size, PaintStyle style);

    void drawImage(ImageResource image, long offset, long topLeft, long size, float alpha, SampleFilter filter, int mode);

    default long getSize() {
        return getDrawContext().t();
    }

    default long getCenter() {
        return Utils.center(getDrawContext().t());
    }

    void drawLine(long start, long end, long offset, long size);

    /**
     * Mask bit 4 forces alpha to 1.0, and bit 8 replaces the style with FILL. Bit 32 selects mode
     * 3; otherwise the mode is 0. Example: mask 12 yields alpha 1.0, FILL and mode 0.
     */
    static void drawPainterDefaults(GraphicsDrawScope scope, ShapePainter painter, PathSource colorFilter, float alpha, DrawingStyle style, int mask) {
        if ((mask & 4) != 0) {
            alpha = 1.0f;
        }
        scope.drawPainter(painter, colorFilter, alpha, (mask & 8) != 0 ? DrawDefaults.FILL : style, (mask & 32) != 0 ? 3 : 0);
    }

    /**
     * Mask bit 2 sets topLeft to 0, which decodes as (0.0, 0.0). Bit 4 sizes the rect to reach the
     * scope's far corner, and bit 8 forces alpha to 1.0. Bit 64 selects mode 3; otherwise the mode
     * is 0.
     */
    static void drawRectDefaults(GraphicsDrawScope scope, long brush, long topLeft, long size, float alpha, int mask) {
        long size2;
        if ((mask & 2) != 0) {
            topLeft = 0;
        }
        long topLeft2 = topLeft;
        if ((mask & 4) != 0) {
            // Computed after topLeft has been defaulted, so bits 2 and 4 together cover the whole
            // scope. Example: size (100, 50) and topLeft (10, 5) give (90, 45).
            size2 = subtractOffsets(scope.getSize(), topLeft2);
        } else {
            size2 = size;
        }
        scope.drawRect(brush, topLeft2, size2, (mask & 8) != 0 ? 1.0f : alpha, (mask & 64) != 0 ? 3 : 0);
    }

    /**
     * Flags 2 and 4 default the source offset and size as drawRectDefaults does, and flag 32
     * forces FILL. Alpha is always 1.0 here.
     */
    static void drawBitmapDefaults(BitmapDrawer drawer, BitmapImage image, long srcOffset, long srcSize, long dstSize, PaintStyle style, int flags) {
        long srcOffset2;
        long srcSize2;
        if ((flags & 2) != 0) {
            srcOffset2 = 0;
        } else {
            srcOffset2 = srcOffset;
        }
        if ((flags & 4) != 0) {
            srcSize2 = subtractOffsets(drawer.scope.getSize(), srcOffset2);
        } else {
            srcSize2 = srcSize;
        }
        float alpha = 1.0f;
        if ((flags & 32) != 0) {
            style = DrawDefaults.FILL;
        }
        drawer.drawImageRect(image, srcOffset2, srcSize2, dstSize, alpha, style);
    }

    /**
     * Mask bit 32 forces alpha to 1.0, and bit 512 sets the mode to 1. The second argument to
     * drawImage is always 0.
     */
    static void drawImageDefaults(GraphicsDrawScope scope, ImageResource image, long topLeft, long size, float alpha, SampleFilter filter, int mode, int mask) {
        long size2;
        float alpha2;
        int mode2;
        if ((mask & 16) != 0) {
            size2 = topLeft;
        } else {
            size2 = size;
        }
        if ((mask & 32) != 0) {
            alpha2 = 1.0f;
        } else {
            alpha2 = alpha;
        }
        if ((mask & 512) != 0) {
            mode2 = 1;
        } else {
            mode2 = mode;
        }
        scope.drawImage(image, 0, topLeft, size2, alpha2, filter, mode2);
    }

    /**
     * Only mask bit 16 is read, and it resets the mode to 0. Every other argument passes through
     * unchanged.
     */
    static void drawCircleDefaults(GraphicsDrawScope scope, long brush, long center, long radius, float alpha, int mode, int mask) {
        if ((mask & 16) != 0) {
            mode = 0;
        }
        scope.drawCircle(brush, center, radius, alpha, mode);
    }

    // subtracts two packed (x, y) float pairs component-wise
    static long subtractOffsets(long a, long b) {
        // The high 32 bits hold the first float and the low 32 bits the second. Each half is
        // decoded, subtracted, and repacked from raw bits.
        long i = a >> 32;
        float f = Float.intBitsToFloat((int) i) - Float.intBitsToFloat((int) (b >> 32));
        long i2 = a & 4294967295L;
        float f2 = Float.intBitsToFloat((int) i2) - Float.intBitsToFloat((int) (b & 4294967295L));
        // Masking the low half keeps a negative int's sign extension from overwriting the high
        // half.
        return (4294967295L & Float.floatToRawIntBits(f2)) | (((long) Float.floatToRawIntBits(f)) << 32);
    }

    /**
     * Mask bit 4 centers the arc on the scope, and bit 16 forces FILL.
     */
    static void drawArcDefaults(GraphicsDrawScope scope, long brush, float radius, long center, PaintStyle style, int mask) {
        long defaultCenter;
        if ((mask & 4) != 0) {
            defaultCenter = scope.getCenter();
        } else {
            defaultCenter = center;
        }
        scope.drawArc(brush, radius, defaultCenter, (mask & 16) != 0 ? DrawDefaults.FILL : style);
    }

    /**
     * Mask bits 2 and 4 default the offset and size as drawRectDefaults does. Bit 8 forces alpha
     * to 1.0, and bit 16 forces FILL.
     */
    static void drawPathDefaults(BitmapDrawer drawer, PathSource path, long topLeft, long size, float alpha, PaintStyle style, int mask) {
        long topLeft2;
        long size2;
        if ((mask & 2) != 0) {
            topLeft2 = 0;
        } else {
            topLeft2 = topLeft;
        }
        if ((mask & 4) != 0) {
            size2 = subtractOffsets(drawer.scope.getSize(), topLeft2);
        } else {
            size2 = size;
        }
        float alpha2 = 1.0f;
        if (!((mask & 8) != 0)) {
            alpha2 = alpha;
        }
        PaintStyle style2 = DrawDefaults.FILL;
        if (!((mask & 16) != 0)) {
            style2 = style;
        }
        drawer.drawPath(path, topLeft2, size2, alpha2, style2);
    }
}
