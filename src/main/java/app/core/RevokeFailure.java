/*
 * An Outcome that carries the Throwable behind a failure, with equality, hash and text form all
 * based on that cause. Two failures are equal when their causes are equal by equals, and hashCode
 * calls the cause directly, so it needs a non-null cause.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class RevokeFailure implements Outcome {
    public final Throwable cause;

    public RevokeFailure(Throwable cause) {
        this.cause = cause;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RevokeFailure)) {
            return false;
        }
        return Intrinsics.areEqual(this.cause, ((RevokeFailure) obj).cause);
    }

    public final int hashCode() {
        return this.cause.hashCode();
    }

    public final String toString() {
        return "NetworkError(cause=" + this.cause + ")";
    }
}
