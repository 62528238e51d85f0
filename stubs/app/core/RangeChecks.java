package app.core;

/** Stand-in: Compose's text-range helpers. */
public final class RangeChecks {
    private RangeChecks() {
    }

    /**
     * Whether the ranges [lStart, lEnd) and [rStart, rEnd) share a position. An empty range stands
     * for the one position it sits at, so it meets a range that holds or bounds that position.
     */
    public static boolean b(int lStart, int lEnd, int rStart, int rEnd) {
        int start = Math.max(lStart, rStart);
        int end = Math.min(lEnd, rEnd);
        if (start < end) {
            return true;
        }
        return (lStart == lEnd || rStart == rEnd) && start <= end;
    }
}
