/*
 * An immutable pair of colors held as longs, one for a row's label and one for its value; defaults
 * builds both as 0.
 */
package app.core;

/** A statistics row's label and value colors (ARGB; 0 leaves the theme's). */
public final class StatColors {
    public final long label;
    public final long value;

    public StatColors(long label, long value) {
        this.label = label;
        this.value = value;
    }

    /** The theme's colors for both. */
    public static StatColors defaults() {
        return new StatColors(0L, 0L);
    }
}
