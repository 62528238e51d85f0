/*
 * Immutable path step for an elliptical arc, holding both radii, the rotation angle theta, the
 * more-than-half and positive-direction flags and the arc's start point. equals, hashCode and
 * toString each cover all seven fields, so two segments built from the same numbers compare and
 * hash alike.
 */
package app.core;

public final class ArcToSegment
extends PathSegment {
    public final float horizontalEllipseRadius;
    public final float verticalEllipseRadius;
    public final float theta;
    public final boolean isMoreThanHalf;
    public final boolean isPositiveArc;
    public final float arcStartX;
    public final float arcStartY;

    public ArcToSegment(float horizontalEllipseRadius, float verticalEllipseRadius, float theta, boolean isMoreThanHalf, boolean isPositiveArc, float arcStartX, float arcStartY) {
        super(3);
        this.horizontalEllipseRadius = horizontalEllipseRadius;
        this.verticalEllipseRadius = verticalEllipseRadius;
        this.theta = theta;
        this.isMoreThanHalf = isMoreThanHalf;
        this.isPositiveArc = isPositiveArc;
        this.arcStartX = arcStartX;
        this.arcStartY = arcStartY;
    }

    @Override
    public final boolean equals(Object object) {
        // Floats are compared with Float.compare, not ==, so two NaN values count as equal while
        // 0.0 and -0.0 do not, which keeps equals consistent with Float.hashCode.
        if (this == object) {
            return true;
        }
        if (!(object instanceof ArcToSegment)) {
            return false;
        }
        ArcToSegment arcToSegment = (ArcToSegment) object;
        if (Float.compare(this.horizontalEllipseRadius, arcToSegment.horizontalEllipseRadius) != 0) {
            return false;
        }
        if (Float.compare(this.verticalEllipseRadius, arcToSegment.verticalEllipseRadius) != 0) {
            return false;
        }
        if (Float.compare(this.theta, arcToSegment.theta) != 0) {
            return false;
        }
        if (this.isMoreThanHalf != arcToSegment.isMoreThanHalf) {
            return false;
        }
        if (this.isPositiveArc != arcToSegment.isPositiveArc) {
            return false;
        }
        if (Float.compare(this.arcStartX, arcToSegment.arcStartX) != 0) {
            return false;
        }
        return Float.compare(this.arcStartY, arcToSegment.arcStartY) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order: the first radius's hash times 31 seeds the chain,
        // each later float or flag is mixed in by a HashUtils helper with 31 as the factor, and
        // arcStartY's hash is added last.
        return Float.hashCode(this.arcStartY) + HashUtils.mixFloat(this.arcStartX, HashUtils.mixBoolean(HashUtils.mixBoolean(HashUtils.mixFloat(this.theta, HashUtils.mixFloat(this.verticalEllipseRadius, Float.hashCode(this.horizontalEllipseRadius) * 31, 31), 31), 31, this.isMoreThanHalf), 31, this.isPositiveArc), 31);
    }

    @Override
    public final String toString() {
        // The text is labelled ArcTo, and the last value and the closing parenthesis are handed to
        // MiscUtils.finish instead of being appended inline.
        return MiscUtils.finish(new StringBuilder("ArcTo(horizontalEllipseRadius=").append(this.horizontalEllipseRadius).append(", verticalEllipseRadius=").append(this.verticalEllipseRadius).append(", theta=").append(this.theta).append(", isMoreThanHalf=").append(this.isMoreThanHalf).append(", isPositiveArc=").append(this.isPositiveArc).append(", arcStartX=").append(this.arcStartX).append(", arcStartY="), this.arcStartY, ')');
    }
}
