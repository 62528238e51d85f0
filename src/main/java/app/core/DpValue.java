/*
 * Wraps a float dimension with value equality, ordering and a dp-suffixed text form.
 */
package app.core;

public final class DpValue implements java.lang.Comparable {
    public final float value;

    public DpValue(float f) {
        this.value = f;
    }

    public static final boolean isEqual(float f, float f2) {
        // Float.compare treats NaN as equal to NaN and separates 0.0 from -0.0, unlike ==.
        return Float.compare(f, f2) == 0;
    }

    /**
     * NaN marks an unspecified value. Otherwise 16.0 renders as "16.0.dp".
     */
    public static String toDisplayString(float f) {
        if (Float.isNaN(f)) {
            return "Dp.Unspecified";
        }
        return f + ".dp";
    }

    @Override
    public final int compareTo(Object obj) {
        // Any argument that is not a DpValue throws ClassCastException.
        return Float.compare(this.value, ((DpValue) obj).value);
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof DpValue) && Float.compare(this.value, ((DpValue) obj).value) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return toDisplayString(this.value);
    }
}
