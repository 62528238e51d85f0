package a;

/** Stand-in: Compose's TextRange(start, end) packing under its shrunk name. */
public final class bi0 {
    private bi0() {
    }

    /** start in the high 32 bits, end in the low 32 bits. */
    public static long k(int start, int end) {
        return ((long) start << 32) | (end & 0xFFFFFFFFL);
    }
}
