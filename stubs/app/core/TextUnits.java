package app.core;

/**
 * Stand-in: Compose's TextUnit helpers. A text unit is a packed long: the unit type in bits 32-39
 * (0 unspecified, 1 sp, 2 em) and the float value's bits in the low 32.
 */
public final class TextUnits {
    public static final long TYPE_UNSPECIFIED = 0L;
    public static final long TYPE_SP = 1L << 32;
    public static final long TYPE_EM = 2L << 32;
    /** TextUnit.Unspecified: no type, NaN value. */
    public static final long UNSPECIFIED = pack(Float.NaN, TYPE_UNSPECIFIED);
    /** The unit types in order: Unspecified, Sp, Em. */
    public static final UnitType[] types = {
        new UnitType(TYPE_UNSPECIFIED), new UnitType(TYPE_SP), new UnitType(TYPE_EM)
    };

    private TextUnits() {
    }

    public static long pack(float value, long type) {
        return type | (Float.floatToRawIntBits(value) & 0xFFFFFFFFL);
    }

    public static long sp(int value) {
        return pack(value, TYPE_SP);
    }

    public static long sp(float value) {
        return pack(value, TYPE_SP);
    }

    /** The shrinker's name for sp(int). */
    public static long r(int value) {
        return sp(value);
    }

    public static long em(float value) {
        return pack(value, TYPE_EM);
    }

    public static long getType(long unit) {
        return unit & 0xFF00000000L;
    }

    public static long typeOf(long unit) {
        return getType(unit);
    }

    public static float getValue(long unit) {
        return Float.intBitsToFloat((int) unit);
    }

    public static float valueOf(long unit) {
        return getValue(unit);
    }

    public static boolean isSpecified(long unit) {
        return getType(unit) != TYPE_UNSPECIFIED;
    }

    public static boolean areEqual(long a, long b) {
        return a == b;
    }

    public static String toText(long unit) {
        long type = getType(unit);
        if (type == TYPE_SP) {
            return getValue(unit) + ".sp";
        }
        if (type == TYPE_EM) {
            return getValue(unit) + ".em";
        }
        return "Unspecified";
    }
}
