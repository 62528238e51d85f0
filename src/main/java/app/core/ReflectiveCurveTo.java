/*
 * Value object for a path segment holding two points, (x1, y1) and (x2, y2), with field-by-field
 * equality.
 */
package app.core;

public final class ReflectiveCurveTo extends PathSegment
{
    public final float x1;
    public final float y1;
    public final float x2;
    public final float y2;

    public ReflectiveCurveTo(float x1, float y1, float x2, float y2)
    {
        super(2);
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public final boolean equals(Object other)
    {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReflectiveCurveTo)) {
            return false;
        }
        ReflectiveCurveTo otherCurve = (ReflectiveCurveTo)other;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Float.compare(this.x1, otherCurve.x1) != 0) {
            return false;
        }
        if (Float.compare(this.y1, otherCurve.y1) != 0) {
            return false;
        }
        if (Float.compare(this.x2, otherCurve.x2) != 0) {
            return false;
        }
        if (Float.compare(this.y2, otherCurve.y2) != 0) {
            return false;
        }
        return true;
    }

    public final int hashCode()
    {
        // Combines the fields in the order x1, y1, x2, y2, the same four that equals compares, so
        // equal segments hash alike.
        int i = Float.hashCode(this.x1) * 31;
        int withY1 = HashUtils.mixFloat(this.y1, i, 31);
        int withX2 = HashUtils.mixFloat(this.x2, withY1, 31);
        return Float.hashCode(this.y2) + withX2;
    }

    public final String toString()
    {
        // Renders as ReflectiveCurveTo(x1=..., y1=..., x2=..., y2=...).
        return MiscUtils.appendFloatChar(new StringBuilder("ReflectiveCurveTo(x1=").append(this.x1).append(", y1=")
                .append(this.y1).append(", x2=").append(this.x2).append(", y2="), this.y2, ')');
    }
}
