package app.core;

/**
 * Stand-in: the Constraints reads BoxWithConstraints content makes. The stand-in packs only the
 * maximum width, in pixels, into the low 32 bits; Integer.MAX_VALUE there means unbounded.
 */
public final class ConstraintsUtil {
    public static final int INFINITY = Integer.MAX_VALUE;

    private ConstraintsUtil() {
    }

    /**
     * Minimum width is not kept; Compose's fixedWidth sets both minimum and maximum width to the
     * value.
     */
    public static long fixedWidth(int maxWidthPx) {
        return maxWidthPx & 0xffffffffL;
    }

    public static boolean hasBoundedWidth(long constraints) {
        return maxWidth(constraints) != INFINITY;
    }

    public static int maxWidth(long constraints) {
        return (int) (constraints & 0xffffffffL);
    }
}
