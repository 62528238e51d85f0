/*
 * Bundles thirty one-argument conversions behind one function type chosen by opcode; each shared
 * CONVERT_n instance casts its argument and calls the matching private extension. Most convert
 * between Vector2 and a 64-bit packed form holding two float bit patterns or two ints in its high
 * and low 32 bits, between wrapper value types, or between FocusRect and RectBounds. The others
 * build offset ranges, drag state or span lists, or act on a semantics scope, task or animation
 * frame.
 */
package app.core

import kotlin.jvm.internal.Lambda
import kotlin.math.roundToLong

internal class ValueConverter(private val opcode: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    companion object {
        /**
         * One preallocated instance per opcode 0 through 29; convert13 passes CONVERT_13 itself to
         * the animation registry.
         */
        val CONVERT_0 = ValueConverter(0)
        val CONVERT_1 = ValueConverter(1)
        val CONVERT_2 = ValueConverter(2)
        val CONVERT_3 = ValueConverter(3)
        val CONVERT_4 = ValueConverter(4)
        val CONVERT_5 = ValueConverter(5)
        val CONVERT_6 = ValueConverter(6)
        val CONVERT_7 = ValueConverter(7)
        val CONVERT_8 = ValueConverter(8)
        val CONVERT_9 = ValueConverter(9)
        val CONVERT_10 = ValueConverter(10)
        val CONVERT_11 = ValueConverter(11)
        val CONVERT_12 = ValueConverter(12)
        val CONVERT_13 = ValueConverter(13)
        val CONVERT_14 = ValueConverter(14)
        val CONVERT_15 = ValueConverter(15)
        val CONVERT_16 = ValueConverter(16)
        val CONVERT_17 = ValueConverter(17)
        val CONVERT_18 = ValueConverter(18)
        val CONVERT_19 = ValueConverter(19)
        val CONVERT_20 = ValueConverter(20)
        val CONVERT_21 = ValueConverter(21)
        val CONVERT_22 = ValueConverter(22)
        val CONVERT_23 = ValueConverter(23)
        val CONVERT_24 = ValueConverter(24)
        val CONVERT_25 = ValueConverter(25)
        val CONVERT_26 = ValueConverter(26)
        val CONVERT_27 = ValueConverter(27)
        val CONVERT_28 = ValueConverter(28)
        val CONVERT_29 = ValueConverter(29)
    }

    /**
     * Any opcode outside 0 to 28 falls through to convert29, and an argument of the wrong type
     * throws a ClassCastException.
     */
    override fun invoke(o: Any?): Any? = when (opcode) {
        0 -> (o as EditorSession).convert0()
        1 -> (o as EditorSession).convert1()
        2 -> (o as EditorSession).convert2()
        3 -> (o as List<*>).convert3()
        4 -> (o as EditorState2).convert4()
        5 -> (o as List<*>).convert5()
        6 -> (o as IndexHolder).convert6()
        7 -> (o as List<*>).convert7()
        8 -> (o as IndexHolder).convert8()
        9 -> (o as ChangeEvent).convert9()
        10 -> (o as AnnotatedSpan).convert10()
        11 -> (o as SemanticsScope).convert11()
        12 -> (o as Task).convert12()
        13 -> (o as AnimationFrame).convert13()
        14 -> (o as PackedFloats).convert14()
        15 -> (o as Vector2).convert15()
        16 -> (o as DpValue).convert16()
        17 -> (o as FloatValue).convert17()
        18 -> (o as Number).convert18()
        19 -> (o as FloatValue).convert19()
        20 -> (o as PackedInts).convert20()
        21 -> (o as Vector2).convert21()
        22 -> (o as PackedPoint).convert22()
        23 -> (o as Vector2).convert23()
        24 -> (o as Number).convert24()
        25 -> (o as FloatValue).convert25()
        26 -> (o as DurationUtils).convert26()
        27 -> (o as Vector2).convert27()
        28 -> (o as FocusRect).convert28()
        else -> (o as RectBounds).convert29()
    }

    /**
     * Null when start is unset; otherwise the second offset is start minus the low 32 bits of
     * packedRange, so start 10 with a low half of 4 gives OffsetRange(0, 6).
     */
    private fun EditorSession.convert0(): OffsetRange? {
        val p = start
        return if (p != null) {
            val i = p.toInt()
            OffsetRange(0, i - (packedRange and 0xFFFFFFFFL).toInt())
        } else null
    }

    /**
     * Mirror of convert0 for end: the low half minus end goes first, so a low half of 4 and end 10
     * give OffsetRange(-6, 0).
     */
    private fun EditorSession.convert1(): OffsetRange? {
        val p = end
        return if (p != null) {
            val i = p.toInt()
            OffsetRange((packedRange and 0xFFFFFFFFL).toInt() - i, 0)
        } else null
    }

    /**
     * Same arithmetic as convert0, based on anchor.
     */
    private fun EditorSession.convert2(): OffsetRange? {
        val p = anchor
        return if (p != null) {
            val i = p.toInt()
            OffsetRange(0, i - (packedRange and 0xFFFFFFFFL).toInt())
        } else null
    }

    /**
     * Expects element 1 to be a Boolean, where true selects vertical, and element 0 a Float pace;
     * other types throw.
     */
    private fun List<*>.convert3(): DragState {
        val intensity = get(1)
        val orientation: Orientation = if (intensity as Boolean) Orientation.Vertical else Orientation.Horizontal
        val global = get(0)
        val pace = global as Float
        return DragState(orientation, pace)
    }

    private fun EditorState2.convert4() {
    }

    private fun List<*>.convert5() {
    }

    private fun IndexHolder.convert6() {
    }

    private fun List<*>.convert7() {
    }

    private fun IndexHolder.convert8() {
    }

    private fun ChangeEvent.convert9() {
    }

    /**
     * Returns only the span unless it has a LinkAnnotation with at least one of style, focus,
     * hover or pressed set. In that case a second span over the same range is added, using the
     * plain style or an empty TextStyleSpan when only interaction styles exist.
     */
    private fun AnnotatedSpan.convert10(): List<AnnotatedSpan> {
        val a = annotation
        if (a !is LinkAnnotation) return listOf(this)
        val linkAnnotation = a.styles
        return if (linkAnnotation != null && (
                linkAnnotation.style != null || linkAnnotation.focus != null ||
                    linkAnnotation.hover != null || linkAnnotation.pressed != null
                )
        ) {
            val a2 = annotation
            val linkAnnotation2 = (a2 as LinkAnnotation).styles
            val style = linkAnnotation2?.style ?: TextStyleSpan()
            arrayOf(this, AnnotatedSpan(start, end, style)).toList()
        } else listOf(this)
    }

    private fun SemanticsScope.convert11() {
        set(SemanticsKeys.Actions, Unit)
    }

    private fun Task.convert12() {
        run()
    }

    /**
     * Records the frame and acts only if recording changed frameTime. With a deadline, it finishes
     * while endFrame is still later; otherwise it stores the new time and, with no pending value,
     * sets offset to (1 − easing(0)) × frameTime rounded, so easing 0.25 at time 1000 gives 750.
     * Without a deadline it restarts on a nonzero time.
     */
    private fun AnimationFrame.convert13() {
        val t1 = frameTime
        AnimationRegistry.Companion.getInstance().record(this, CONVERT_13, target)
        val t2 = frameTime
        if (t1 != t2) {
            val h = deadline
            if (h != null) {
                if (h.endFrame > t2) {
                    finish()
                } else {
                    h.lastFrame = t2
                    if (h.pendingValue == null) {
                        h.offset = ((1.0 - h.easing.evaluate(0f)) * frameTime).roundToLong()
                    }
                }
            } else if (t2 != 0L) {
                restart()
            }
        }
    }

    /**
     * The high word becomes x and the low word y, reversing convert15.
     */
    private fun PackedFloats.convert14(): Vector2 {
        val x = Float.fromBits((p shr 32).toInt())
        val y = Float.fromBits((p and 0xFFFFFFFFL).toInt())
        return Vector2(x, y)
    }

    private fun Vector2.convert15(): PackedFloats {
        // The low word is masked so that the sign bit of y cannot fill the high half with ones.
        val high = x.toRawBits().toLong() shl 32
        val low = y.toRawBits().toLong() and 0xFFFFFFFFL
        return PackedFloats(high or low)
    }

    private fun DpValue.convert16(): FloatValue = FloatValue(value)

    private fun FloatValue.convert17(): DpValue = DpValue(value)

    private fun Number.convert18(): FloatValue = FloatValue(toFloat())

    private fun FloatValue.convert19(): Float = value

    /**
     * The halves are read as signed ints, so a low word of 0xFFFFFFFF gives y = -1.
     */
    private fun PackedInts.convert20(): Vector2 {
        val x = (p shr 32).toInt().toFloat()
        val y = (p and 0xFFFFFFFFL).toInt().toFloat()
        return Vector2(x, y)
    }

    private fun Vector2.convert21(): PackedInts {
        // Rounds to the nearest int, so x 2.5 becomes 3 and y -1.4 becomes -1.
        val high = Math.round(x).toLong() shl 32
        val low = Math.round(y).toLong() and 0xFFFFFFFFL
        return PackedInts(high or low)
    }

    /**
     * Same signed decoding as convert20.
     */
    private fun PackedPoint.convert22(): Vector2 {
        val x = (p shr 32).toInt().toFloat()
        val y = (p and 0xFFFFFFFFL).toInt().toFloat()
        return Vector2(x, y)
    }

    private fun Vector2.convert23(): PackedPoint {
        // negative components are clamped to zero
        val roundedX = Math.round(x).coerceAtLeast(0)
        val high = roundedX.toLong() shl 32
        val low = Math.round(y).coerceAtLeast(0).toLong() and 0xFFFFFFFFL
        return PackedPoint(high or low)
    }

    /**
     * Truncates through Int first, so 3.9 becomes 3.0.
     */
    private fun Number.convert24(): FloatValue = FloatValue(toInt().toFloat())

    /**
     * Truncates toward zero, so -2.7 gives -2.
     */
    private fun FloatValue.convert25(): Int = value.toInt()

    /**
     * Same float-pair unpacking as convert14.
     */
    private fun DurationUtils.convert26(): Vector2 {
        val x = Float.fromBits((p shr 32).toInt())
        val y = Float.fromBits((p and 0xFFFFFFFFL).toInt())
        return Vector2(x, y)
    }

    private fun Vector2.convert27(): DurationUtils {
        val high = x.toRawBits().toLong() shl 32
        val low = y.toRawBits().toLong() and 0xFFFFFFFFL
        return DurationUtils(high or low)
    }

    /**
     * Copies the four edges unchanged; convert29 is its inverse.
     */
    private fun FocusRect.convert28(): RectBounds = RectBounds(left, top, right, bottom)

    private fun RectBounds.convert29(): FocusRect = FocusRect(left, top, right, bottom)
}
