/*
 * Implements GraphicsDrawScope by turning each draw call into one call on the canvas held in
 * state, using paint objects cached on this scope. Fill calls share cachedFillPaint and stroke
 * calls share cachedStrokePaint. obtainPaint creates these paints lazily, then applyPaint or
 * configurePaint set color, shader, filter, blend mode and filter quality before the paint goes to
 * the canvas. Because the same two paints are reused, the next call reconfigures a paint returned
 * by an earlier one, so a paint should not be held across calls. Geometry arrives as longs that
 * pack two floats: x or width in the high 32 bits, y or height in the low 32.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Paint;
import android.graphics.Shader;

public final class CanvasDrawScope2 implements GraphicsDrawScope {
    /**
     * Created lazily by obtainPaint for Fill styles and then reused for every fill draw on this
     * scope.
     */
    public PaintHolder cachedFillPaint;
    /**
     * Shared by Stroke styles in obtainPaint and by drawCircle, so whichever call ran last decides
     * its width, cap, miter and join.
     */
    public PaintHolder cachedStrokePaint;
    public final DrawParams state;
    public final RetryAction drawContext;

    /**
     * Starts with the default density, left-to-right layout, UnsupportedCanvas.instance and a zero
     * size, so draw calls reach UnsupportedCanvas.instance until state.canvas is replaced.
     */
    public CanvasDrawScope2() {
        DrawParams params = new DrawParams();
        params.density = BuiltinSerializers.defaultDensity;
        params.layoutDirection = LayoutDirection.Ltr;
        params.canvas = UnsupportedCanvas.instance;
        params.size = 0L;
        this.state = params;
        this.drawContext = new RetryAction(this);
    }

    /** Fill or stroke paint for the given style, set to a solid color and blend mode without shader or filter. */
    public static PaintHolder applyPaint(CanvasDrawScope2 scope, long color, DrawStyle style, float alpha, int blendMode) {
        PaintHolder paint = scope.obtainPaint(style);
        // An alpha of exactly 1 leaves the color untouched. Otherwise the value Colors.alpha reads
        // from the color is multiplied by alpha and written back with copyWithAlpha, so 0.8 with
        // alpha 0.5 becomes 0.4.
        if (alpha != 1.0f) {
            color = Colors.copyWithAlpha(Colors.alpha(color) * alpha, color);
        }
        // Each property is written only when it differs from what the native paint already holds,
        // so a reused paint is touched only where it changed.
        if (!Colors.isSameColor(PackedSizeUtils.packColor(((Paint) paint.nativePaint).getColor()), color)) {
            paint.setColor(color);
        }
        // Clears any shader or color filter that configurePaint may have left on the shared paint,
        // so only the solid color shows.
        if (((Shader) paint.shader) != null) {
            paint.setShader(null);
        }
        if (!Intrinsics.areEqual((ColorFilter) paint.colorFilter, null)) {
            paint.setColorFilter(null);
        }
        if (paint.blendMode != blendMode) {
            paint.setBlendMode(blendMode);
        }
        // Filter quality is set to 1 only when bitmap filtering is off; a paint that already
        // filters is returned as it is.
        if (((Paint) paint.nativePaint).isFilterBitmap()) {
            return paint;
        }
        paint.setFilterQuality(1);
        return paint;
    }

    @Override
    public float getDensity() {
        return this.state.density.getDensity();
    }

    @Override
    public LayoutDirection getLayoutDirection() {
        return this.state.layoutDirection;
    }

    @Override
    public float getFontScale() {
        return this.state.density.getFontScale();
    }

    @Override
    public RetryAction getDrawContext() {
        return this.drawContext;
    }

    /**
     * With a brush, the brush writes into the paint using alpha f and the current size. Without
     * one, the shader is cleared, the color is reset to Colors.DEFAULT_COLOR and the alpha is set
     * to f. The color filter, blend mode i and filter quality i2 are then applied on both paths.
     */
    public PaintHolder configurePaint(Brush brush, DrawStyle style, float f, ColorFilter colorFilter, int i, int i2) {
        PaintHolder obtainPaint = obtainPaint(style);
        if (brush != null) {
            brush.applyTo(f, getSize(), obtainPaint);
        } else {
            long packColor;
            if (((Shader) obtainPaint.shader) != null) {
                obtainPaint.setShader(null);
            }
            packColor = PackedSizeUtils.packColor(((Paint) obtainPaint.nativePaint).getColor());
            if (!Colors.isSameColor(packColor, Colors.DEFAULT_COLOR)) {
                obtainPaint.setColor(Colors.DEFAULT_COLOR);
            }
            // Compares the native 0..255 alpha as a fraction, so an f of 0.5 against a stored 255
            // (1.0) triggers setAlpha.
            if (((Paint) obtainPaint.nativePaint).getAlpha() / 255.0f != f) {
                obtainPaint.setAlpha(f);
            }
        }
        if (!Intrinsics.areEqual((ColorFilter) obtainPaint.colorFilter, colorFilter)) {
            obtainPaint.setColorFilter(colorFilter);
        }
        if (obtainPaint.blendMode != i) {
            obtainPaint.setBlendMode(i);
        }
        // The native paint reports filtering as a boolean, so it is compared as 1 or 0 against i2.
        if ((((Paint) obtainPaint.nativePaint).isFilterBitmap() ? 1 : 0) != i2) {
            obtainPaint.setFilterQuality(i2);
        }
        return obtainPaint;
    }

    @Override
    public void drawArc(long j, float f, long j2, DrawStyle drawStyle) {
        this.state.canvas.drawCircle(f, j2, applyPaint(this, j, drawStyle, 1f, 3));
    }

    @Override
    public void drawCircle(long color, long center, long size, float strokeWidth, int cap) {
        DrawContext c = this.state.canvas;
        PaintHolder holder = this.cachedStrokePaint;
        // Creates the stroke paint on first use exactly as obtainPaint does, so both paths share
        // one cached object.
        if (holder == null) {
            holder = FlowCollectKt.createAntiAliasPaint();
            holder.setStyle(1);
            this.cachedStrokePaint = holder;
        }
        if (!Colors.isSameColor(PackedSizeUtils.packColor(((Paint) holder.nativePaint).getColor()), color)) {
            holder.setColor(color);
        }
        if (((Shader) holder.shader) != null) {
            holder.setShader(null);
        }
        if (!Intrinsics.areEqual((ColorFilter) holder.colorFilter, null)) {
            holder.setColorFilter(null);
        }
        if (holder.blendMode != 3) {
            holder.setBlendMode(3);
        }
        if (((Paint) holder.nativePaint).getStrokeWidth() != strokeWidth) {
            holder.setStrokeWidth(strokeWidth);
        }
        if (((Paint) holder.nativePaint).getStrokeMiter() != 4.0f) {
            ((Paint) holder.nativePaint).setStrokeMiter(4.0f);
        }
        if (holder.getStrokeCap() != cap) {
            holder.setStrokeCap(cap);
        }
        if (holder.getStrokeJoin() != 0) {
            holder.setStrokeJoin(0);
        }
        if (!((Paint) holder.nativePaint).isFilterBitmap()) {
            holder.setFilterQuality(1);
        }
        c.drawLine(center, size, holder);
    }

    @Override
    public void drawImage(ImageBitmap imageBitmap, long j, long j2, long j3, float f, ColorFilter colorFilter, int i) {
        // Draws through a fill paint with no brush, so the paint color is DEFAULT_COLOR at alpha
        // f, with the given color filter and quality i.
        this.state.canvas.drawImageRect(imageBitmap, j, j2, j3, configurePaint(null, Fill.INSTANCE, f, colorFilter, 3, i));
    }

    public void drawImage(ImageBitmap imageBitmap, ImageColorFilter colorFilter) {
        // Same path at full alpha and filter quality 1.
        this.state.canvas.drawImage(imageBitmap, configurePaint(null, Fill.INSTANCE, 1f, colorFilter, 3, 1));
    }

    /**
     * Returns the cached fill paint for Fill, or the cached stroke paint updated with the Stroke's
     * width, cap, miter and join. Any other style throws BadStateException.
     */
    public PaintHolder obtainPaint(DrawStyle drawStyle) {
        if (Intrinsics.areEqual(drawStyle, Fill.INSTANCE)) {
            PaintHolder fillPaint = this.cachedFillPaint;
            if (fillPaint == null) {
                fillPaint = FlowCollectKt.createAntiAliasPaint();
                fillPaint.setStyle(0);
                this.cachedFillPaint = fillPaint;
            }
            return fillPaint;
        }
        if (!(drawStyle instanceof Stroke)) {
            throw new BadStateException(0);
        }
        PaintHolder paintHolder = this.cachedStrokePaint;
        if (paintHolder == null) {
            paintHolder = FlowCollectKt.createAntiAliasPaint();
            paintHolder.setStyle(1);
            this.cachedStrokePaint = paintHolder;
        }
        Paint nativePaint = (Paint) paintHolder.nativePaint;
        Stroke stroke = (Stroke) drawStyle;
        float width = stroke.width;
        if (nativePaint.getStrokeWidth() != width) {
            paintHolder.setStrokeWidth(width);
        }
        int strokeCap = paintHolder.getStrokeCap();
        int i = stroke.cap;
        if (strokeCap != i) {
            paintHolder.setStrokeCap(i);
        }
        float miter = nativePaint.getStrokeMiter();
        float miter2 = stroke.miter;
        if (miter != miter2) {
            ((Paint) paintHolder.nativePaint).setStrokeMiter(miter2);
        }
        int strokeJoin = paintHolder.getStrokeJoin();
        int i2 = stroke.join;
        if (strokeJoin == i2) {
            return paintHolder;
        }
        paintHolder.setStrokeJoin(i2);
        return paintHolder;
    }

    @Override
    public void drawLine(long j, long j2, long j3, long j4) {
        Fill fill = Fill.INSTANCE;
        DrawContext drawContext = this.state.canvas;
        float x = Float.intBitsToFloat((int) (j2 >> 32));
        float y = Float.intBitsToFloat((int) (j2 & 4294967295L));
        float x2 = Float.intBitsToFloat((int) (j2 >> 32));
        float left = Float.intBitsToFloat((int) (j3 >> 32)) + x2;
        float y2 = Float.intBitsToFloat((int) (j2 & 4294967295L));
        drawContext.drawRoundRect(x, y, left, Float.intBitsToFloat((int) (j3 & 4294967295L)) + y2, Float.intBitsToFloat((int) (j4 >> 32)), Float.intBitsToFloat((int) (j4 & 4294967295L)), applyPaint(this, j, fill, 1.0f, 3));
    }

    @Override
    public void drawPath(Path path, long j, DrawStyle drawStyle) {
        this.state.canvas.drawPath(path, applyPaint(this, j, drawStyle, 1f, 3));
    }

    @Override
    public void drawRect(long j, long j2, long j3, float f, int i) {
        Fill fill = Fill.INSTANCE;
        DrawContext drawContext = this.state.canvas;
        float x = Float.intBitsToFloat((int) (j2 >> 32));
        float y = Float.intBitsToFloat((int) (j2 & 4294967295L));
        float x2 = Float.intBitsToFloat((int) (j2 >> 32));
        float left = Float.intBitsToFloat((int) (j3 >> 32)) + x2;
        float y2 = Float.intBitsToFloat((int) (j2 & 4294967295L));
        drawContext.drawRect(x, y, left, Float.intBitsToFloat((int) (j3 & 4294967295L)) + y2, applyPaint(this, j, fill, f, i));
    }

    @Override
    public void drawPainter(Outline outline, Brush brush, float f, DrawStyle drawStyle, int blendMode) {
        this.state.canvas.drawPath(outline, configurePaint(brush, drawStyle, f, null, blendMode, 1));
    }

    @Override
    public void drawRoundRect(long j, float f, float f2, long j2, long j3, DrawStyle drawStyle) {
        DrawContext drawContext = this.state.canvas;
        float x = Float.intBitsToFloat((int) (j2 >> 32));
        float y = Float.intBitsToFloat((int) (j2 & 4294967295L));
        float x2 = Float.intBitsToFloat((int) (j2 >> 32));
        float left = Float.intBitsToFloat((int) (j3 >> 32)) + x2;
        float y2 = Float.intBitsToFloat((int) (j2 & 4294967295L));
        drawContext.drawOval(x, y, left, Float.intBitsToFloat((int) (j3 & 4294967295L)) + y2, f, f2, applyPaint(this, j, drawStyle, 1f, 3));
    }
}
