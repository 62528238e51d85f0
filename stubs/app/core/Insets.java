package app.core;

/**
 * Stand-in: Compose PaddingValues (start, top, end, bottom in dp), and the system-bars padding
 * modifier. Nothing is measured: the values are kept for whoever reads them.
 */
public class Insets implements InnerPadding, ContentPadding, ContentPaddingValues {
    public final float start;
    public final float top;
    public final float end;
    public final float bottom;

    /**
     * Negative values are kept here as given; Compose's PaddingValues rejects them with an
     * IllegalArgumentException.
     */
    public Insets(float start, float top, float end, float bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }

    /** Modifier.systemBarsPadding(): kept on the chain, nothing to measure. */
    public static ModifierFactory barsPadding(Object modifier) {
        return ModifierFactory.of(modifier).then(new ModifierFactory.Element("systemBarsPadding"));
    }

    private static boolean rtl(Object layoutDirection) {
        return layoutDirection != null && "rtl".equalsIgnoreCase(String.valueOf(layoutDirection));
    }

    public float calculateTopPadding() {
        return top;
    }

    public float calculateBottomPadding() {
        return bottom;
    }

    public float calculateLeftPadding(Object layoutDirection) {
        return rtl(layoutDirection) ? end : start;
    }

    public float calculateRightPadding(Object layoutDirection) {
        return rtl(layoutDirection) ? start : end;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Insets)) {
            return false;
        }
        Insets o = (Insets) other;
        return start == o.start && top == o.top && end == o.end && bottom == o.bottom;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(start, top, end, bottom);
    }

    @Override
    public String toString() {
        return "PaddingValues(start=" + start + ", top=" + top + ", end=" + end + ", bottom=" + bottom + ")";
    }
}
