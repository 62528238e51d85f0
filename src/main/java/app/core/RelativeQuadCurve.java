/*
 * Value type for a relative quadratic curve segment given by two offset pairs, with equality,
 * hashing and text all built from the four floats.
 */
package app.core;

public final class RelativeQuadCurve extends PathSegment {
    public final float dx1;
    public final float dy1;
    public final float dx2;
    public final float dy2;

    public RelativeQuadCurve(float dx1, float dy1, float dx2, float dy2) {
        super(1);
        this.dx1 = dx1;
        this.dy1 = dy1;
        this.dx2 = dx2;
        this.dy2 = dy2;
    }

    @Override
    public final boolean equals(Object other) {
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==,
        // which keeps equals consistent with hashCode.
        if (this == other) return true;
        if (!(other instanceof RelativeQuadCurve)) return false;
        RelativeQuadCurve rhs = (RelativeQuadCurve) other;
        float otherDx1 = rhs.dx1;
        if (Float.compare(dx1, otherDx1) != 0) return false;
        float otherDy1 = rhs.dy1;
        if (Float.compare(dy1, otherDy1) != 0) return false;
        float otherDx2 = rhs.dx2;
        if (Float.compare(dx2, otherDx2) != 0) return false;
        float otherDy2 = rhs.dy2;
        return Float.compare(dy2, otherDy2) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds the four floats in field order with multiplier 31, so equal segments always hash
        // alike.
        int result = Float.hashCode(dx1) * 31;
        result = HashUtils.mixFloat(dy1, result, 31);
        result = HashUtils.mixFloat(dx2, result, 31);
        return Float.hashCode(dy2) + result;
    }

    @Override
    public final String toString() {
        // Produces text starting "RelativeQuadTo(dx1=1.0, dy1=2.0, dx2=3.0, dy2=" and closed with
        // dy2 and ')' by appendFloatChar.
        StringBuilder sb = new StringBuilder("RelativeQuadTo(dx1=").append(dx1)
                .append(", dy1=").append(dy1)
                .append(", dx2=").append(dx2)
                .append(", dy2=");
        return MiscUtils.appendFloatChar(sb, dy2, ')');
    }
}
