/*
 * Applies one direction of a ColorTransfer's raw encode or decode function, clamped to the
 * transfer's min to max range.
 */
package app.core;

import kotlin.ranges.RangesKt;

public final class ScaledFunction implements DoubleTransform {
    public final int mode;
    public final ColorTransfer space;

    public ScaledFunction(ColorTransfer space, int i) {
        this.mode = i;
        this.space = space;
    }

    @Override
    public final double apply(double d) {
        // Mode 0 encodes and then clamps the output; any other mode clamps the input and then
        // decodes. For example, with a range of 0 to 1, mode 0 turns an encoded 1.2 into 1.
        switch (this.mode) {
            case 0:
                ColorTransfer space = this.space;
                return RangesKt.coerceIn(space.encodeRaw.apply(d), space.min, space.max);
            default:
                ColorTransfer space2 = this.space;
                return space2.decodeRaw.apply(RangesKt.coerceIn(d, space2.min, space2.max));
        }
    }
}
