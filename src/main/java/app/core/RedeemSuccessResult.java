/*
 * RedeemResult variant for a successful redemption, wrapping a non-null RedeemSuccess and
 * comparing by it.
 */
package app.core;

import com.jalsavik.aegissole.core.network.RedeemSuccess;
import kotlin.jvm.internal.Intrinsics;

public final class RedeemSuccessResult implements RedeemResult {
    public final RedeemSuccess result;

    public RedeemSuccessResult(RedeemSuccess result) {
        // Rejecting null here lets equals and hashCode use result without their own null checks.
        Intrinsics.checkNotNullParameter(result, "result");
        this.result = result;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RedeemSuccessResult)) {
            return false;
        }
        RedeemSuccessResult that = (RedeemSuccessResult) other;
        return Intrinsics.areEqual(this.result, that.result);
    }

    public final int hashCode() {
        return this.result.hashCode();
    }

    public final String toString() {
        // The printed form leaves out the class name and reads Success(result=...).
        return "Success(result=" + this.result + ')';
    }
}
