package app.core;

public abstract class IntPairConstants {
    public static final long UNSPECIFIED;

    static {
        // The mask keeps the negative int's sign extension out of the high half; the result is
        // 0x8000000080000000.
        long part = Integer.MIN_VALUE;
        // the same value packed into both the high and the low 32 bits
        UNSPECIFIED = part & 0xffffffffL | part << 32;
    }
}
