/*
 * Static helpers read a size stored as two float bit patterns in one long; the class wraps such a
 * long as a value compared and hashed by its raw bits.
 */
package app.core;

/** Two floats packed into one long: width in the high bits, height in the low bits. */
public final class SizeValue {
    public final long packedValue;

    public SizeValue(long packedValue) {
        this.packedValue = packedValue;
    }

    public static final boolean areEqual(long packed, long other) {
        return packed == other;
    }

    public static final float getHeight(long packed) {
        return Float.intBitsToFloat((int) (packed & 4294967295L));
    }

    /** Smaller of the absolute width and height. */
    public static final float getMinDimension(long packed) {
        // Clearing bit 31 of each half drops the float's sign, so a width of -3 and a height of 2
        // give 2.
        return Math.min(Float.intBitsToFloat((int) (packed >> 32 & 0x7fffffffL)),
                Float.intBitsToFloat((int) (packed & 0x7fffffffL)));
    }

    public static final float getWidth(long packed) {
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    public static final boolean isEmpty(long packed) {
        // The mask picks each half's sign bit. If either is set, the derived mask clears a whole
        // half, so the zero tests below succeed. Empty therefore means a negative dimension, a
        // zero dimension, or the sentinel format prints as Size.Unspecified.
        long masked = ~((((packed & (-9223372034707292160L)) >>> 31) * -1)) & packed;
        return (masked & 4294967295L) == 0 || (masked >>> 32) == 0 || packed == 9205357640488583168L;
    }

    public static String format(long packed) {
        // The sentinel pattern prints as Size.Unspecified rather than as its two floats.
        if (packed == 9205357640488583168L) {
            return "Size.Unspecified";
        }
        return "Size(" + BuiltinSerializers.formatFloat(Float.intBitsToFloat((int) (packed >> 32))) + ", " + BuiltinSerializers.formatFloat(Float.intBitsToFloat((int) (packed & 4294967295L))) + ')';
    }

    @Override
    public final boolean equals(Object other) {
        // Compares raw bits, so sizes holding 0.0f and -0.0f are not equal.
        return (other instanceof SizeValue) && this.packedValue == ((SizeValue) other).packedValue;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return format(this.packedValue);
    }
}
