package app.core;

/** Stand-in: Compose's TextRange.Companion, whose only read is the class initialisation the code forces. */
public final class TextRanges {
    public static final int stable = 0;
    /** The class-initialisation mark the range packers read. */
    public static final int MARKER = 0;

    private TextRanges() {
    }

    /** TextRange.equals on two packed ranges. */
    public static boolean same(long range, long other) {
        return range == other;
    }
}
