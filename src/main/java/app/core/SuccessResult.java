/*
 * Success state of a redemption, holding a day count and a non-null expiry string, compared by
 * value.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class SuccessResult implements RedeemState {
    public final int days;
    public final String expiresAt;

    /**
     * The constructor takes expiresAt before days, while toString and the hash list days first.
     */
    public SuccessResult(String expiresAt, int days) {
        Intrinsics.checkNotNullParameter(expiresAt, "expiresAt");
        this.days = days;
        this.expiresAt = expiresAt;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SuccessResult) {
                SuccessResult result = (SuccessResult) other;
                // The int days are compared first, so a mismatch returns before the string
                // comparison.
                if (this.days != result.days) {
                    return false;
                }

                if (Intrinsics.areEqual(this.expiresAt, result.expiresAt)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals; days 30 with an expiresAt hash of h gives 930 plus
        // h, with int overflow wrapping.
        return this.days * 31 + this.expiresAt.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Success(days=");
        builder.append(this.days);
        builder.append(", expiresAt=");
        builder.append(this.expiresAt);
        builder.append(")");
        return builder.toString();
    }
}
