package app.core

import android.graphics.Path

// Stand-ins: the Compose graphics pieces that the first commit's GraphicsDrawScope (DrawScope) and DrawingTask
// mode 1 (the usage chart's Canvas block) name: Density, DrawStyle with Fill and Stroke, LayoutDirection, the
// draw context, Path (an Android path), Brush with its linear gradient, images and the canvas drawer. They hold
// what they are given; nothing is drawn.

/** Compose's Density. */
interface DisplayDensity

/** Compose's DrawStyle. */
abstract class PaintStyle

/** Compose's DrawStyle as the painter defaults name it. */
abstract class DrawingStyle : PaintStyle()

/** Compose's Fill. */
object DrawDefaults {
    @JvmField
    val FILL: PaintStyle = object : PaintStyle() {}
}

/** Compose's Stroke; mask bits 2, 4 and 8 leave miter (4), cap and join (0) at their defaults. */
class StrokeStyle(@JvmField val width: Float, miter: Float, cap: Int, join: Int, mask: Int) : PaintStyle() {
    /**
     * Mask bit 1 (width) is not read, so a defaulted width keeps the passed value, whereas
     * Compose's Stroke defaults width to 0.
     */
    @JvmField val miter: Float = if (mask and 2 != 0) 4.0f else miter
    @JvmField val cap: Int = if (mask and 4 != 0) 0 else cap
    @JvmField val join: Int = if (mask and 8 != 0) 0 else join
}

/** Compose's LayoutDirection. */
enum class DirectionMode { Ltr, Rtl }

/** Compose's DrawContext; t() is its size (packed width and height), as the callers name it. */
interface DrawContext {
    fun t(): Long
}

/** Compose's Path. */
interface OutlinePath

/** Compose's Path as a painter draws it with a brush. */
interface ShapePainter

/** Compose's Brush. */
interface PathSource

/** Compose's AndroidPath: the Android path it builds on. */
class PathWrapper(@JvmField val path: Path) : OutlinePath, ShapePainter

/** Compose's Path() factory. */
object PathBuilders {
    @JvmStatic
    fun create(): PathWrapper = PathWrapper(Path())
}

/** Compose's linear gradient Brush: its colours and its start and end (packed offsets). */
class LinearGradientBrush(@JvmField val colors: List<*>, @JvmField val start: Long, @JvmField val end: Long) : PathSource

/** Compose's ImageBitmap. */
interface ImageResource

/** Compose's FilterQuality. */
interface SampleFilter

/** Compose's ImageBitmap as the canvas drawer takes it. */
interface BitmapImage

/** Compose's canvas drawer over a draw scope. */
abstract class BitmapDrawer(@JvmField val scope: GraphicsDrawScope) {
    abstract fun drawImageRect(image: BitmapImage, srcOffset: Long, srcSize: Long, dstSize: Long, alpha: Float, style: PaintStyle)

    abstract fun drawPath(path: PathSource, topLeft: Long, size: Long, alpha: Float, style: PaintStyle)
}

/** Compose's Size helpers. */
object Utils {
    /** The centre of a packed size (half its width and height). */
    @JvmStatic
    fun center(size: Long): Long {
        val x = java.lang.Float.intBitsToFloat((size shr 32).toInt()) / 2.0f
        val y = java.lang.Float.intBitsToFloat(size.toInt()) / 2.0f
        return (java.lang.Float.floatToRawIntBits(x).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(y).toLong() and 0xffffffffL)
    }
}
