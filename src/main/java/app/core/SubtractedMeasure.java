/*
 * Derives each intrinsic measurement as the minuend minus the subtrahend. Both operands are asked
 * with the same scope and constraints, and negative differences are clamped to zero. Instances
 * compare and hash by their two operands in order, so a minus b is not equal to b minus a.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

// Difference of two measures, clamped at zero.
public final class SubtractedMeasure implements IntrinsicMeasure {
    public final IntrinsicMeasure minuend;
    public final IntrinsicMeasure subtrahend;


    @Override
    public final boolean equals(Object obj) {
        // i records whether the minuends match. The subtrahends are compared only afterwards, and
        // both must match.
        int i = 0;
        if (this == obj) {
            return true;
        }
        if (obj instanceof SubtractedMeasure) {
            SubtractedMeasure subtractedMeasure = (SubtractedMeasure) obj;
            if (Intrinsics.areEqual(subtractedMeasure.minuend, this.minuend)) {
                i = 1;
            }
            if (i == 0 || !Intrinsics.areEqual(subtractedMeasure.subtrahend, this.subtrahend)) {
                return false;
            }
            return true;
        }
        return false;
    }


    @Override
    public final int hashCode() {
        // Order-sensitive combination, consistent with equals comparing both operands in order.
        return (this.minuend.hashCode() * 31) + this.subtrahend.hashCode();
    }

    @Override
    public final int maxIntrinsicHeight(MeasureScope measureScope) {
        int maxIntrinsicHeight = this.minuend.maxIntrinsicHeight(measureScope) - this.subtrahend.maxIntrinsicHeight(measureScope);
        // Clamping keeps results non-negative: 30 minus 50 gives 0 instead of -20.
        return maxIntrinsicHeight < 0 ? 0 : maxIntrinsicHeight;
    }

    @Override
    public final int maxIntrinsicWidth(MeasureScope measureScope, Constraints constraints) {
        int maxIntrinsicWidth = this.minuend.maxIntrinsicWidth(measureScope, constraints) - this.subtrahend.maxIntrinsicWidth(measureScope, constraints);
        // The same clamping applies here: a width of 120 less 40 gives 80, while 40 less 120 gives
        // 0.
        return maxIntrinsicWidth < 0 ? 0 : maxIntrinsicWidth;
    }

    @Override
    public final int measureMin(MeasureScope measureScope, Constraints constraints) {
        // Zero is the floor here as well, so a subtrahend larger than the minuend never yields a
        // negative minimum.
        int measureMin = this.minuend.measureMin(measureScope, constraints) - this.subtrahend.measureMin(measureScope, constraints);
        return measureMin < 0 ? 0 : measureMin;
    }

    @Override
    public final int minIntrinsicWidth(MeasureScope measureScope) {
        int minIntrinsicWidth = this.minuend.minIntrinsicWidth(measureScope) - this.subtrahend.minIntrinsicWidth(measureScope);
        return minIntrinsicWidth < 0 ? 0 : minIntrinsicWidth;
    }


    @Override
    public final String toString() {
        // Renders as "(a - b)" using each operand's own toString.
        return "(" + this.minuend + " - " + this.subtrahend + ")";
    }

    public SubtractedMeasure(IntrinsicMeasure intrinsicMeasure, IntrinsicMeasure intrinsicMeasure2) {
        this.minuend = intrinsicMeasure;
        this.subtrahend = intrinsicMeasure2;
    }
}
