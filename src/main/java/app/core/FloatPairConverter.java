/*
 * Function object whose kind field selects one of several conversions applied in convert. Kinds 0
 * and 1 are inverses: kind 0 splits a Geometry's packed 64-bit value into a FloatPair of its high
 * and low 32 bits read as floats, and kind 1 packs a FloatPair back the same way. The other kinds
 * return a simple class name, a mask result, TRUE or null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class FloatPairConverter extends ComposeLambdaBase implements SuspendFunction1 {
    public static final FloatPairConverter FLOAT_PAIR_CONVERTER = new FloatPairConverter(1, 0);
    public static final FloatPairConverter FLOAT_PAIR_CONVERTER_V1 = new FloatPairConverter(1, 1);
    public static final FloatPairConverter FLOAT_PAIR_CONVERTER_V2 = new FloatPairConverter(1, 2);
    public final int kind;

    @Override
    public final Object convert(Object obj) {
        switch (this.kind) {
            case 0:
                long j = ((Geometry) obj).packedValue;
                // The high 32 bits become first and the low 32 bits second.
                return new FloatPair(Float.intBitsToFloat((int) (j >> 32)), Float.intBitsToFloat((int) (4294967295L & j)));
            case 1:
                FloatPair pair = (FloatPair) obj;
                long floatToIntBits = (long) Float.floatToRawIntBits(pair.first) << 32;
                long floatToIntBits2 = Float.floatToRawIntBits(pair.second);
                // Shifting the second value left then unsigned right by 32 clears the sign
                // extension of negative bit patterns, so only its low 32 bits survive. Example:
                // (1.0f, 2.0f) gives 0x3F800000 and 0x40000000, packed as 0x3F80000040000000, and
                // kind 0 returns both floats unchanged.
                return new Geometry(floatToIntBits | ((floatToIntBits2 << 32) >>> 32));
            case 2:
                Intrinsics.checkNotNullParameter((NamedElement) obj, "it");
                return ((NamedElement) obj).getClass().getSimpleName();
            case 3:
                return ((Maskable) obj).applyMask(7);
            case 4:
                ((FilterTarget) obj).getClass();
                return Boolean.TRUE;
            default:
                ((Number) obj).intValue();
                return null;
        }
    }

    public FloatPairConverter(int i, int i1) {
        super(i);
        this.kind = i1;
    }

    /**
     * Always builds a kind-4 instance.
     */
    public FloatPairConverter(ConfigHolder2 configHolder2) {
        super(1);
        this.kind = 4;
    }
}
