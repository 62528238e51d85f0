/*
 * RedeemResult that carries a PointsRedeemSuccess, with equality, hash and text all taken from
 * that result.
 */
package app.core;

import com.jalsavik.aegissole.core.points.PointsRedeemSuccess;
import kotlin.jvm.internal.Intrinsics;

public final class RedeemSuccess2 implements RedeemResult {
    public final PointsRedeemSuccess result;

    public RedeemSuccess2(PointsRedeemSuccess result) {
        // A null result is rejected here, so hashCode can call result.hashCode without a null
        // check.
        Intrinsics.checkNotNullParameter(result, "result");
        this.result = result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RedeemSuccess2)) return false;
        RedeemSuccess2 other0 = (RedeemSuccess2) other;
        // Two instances are equal exactly when their results are equal.
        if (!Intrinsics.areEqual(result, other0.result)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return result.hashCode();
    }

    @Override
    public final String toString() {
        return "Success(result=" + result + ")";
    }
}
