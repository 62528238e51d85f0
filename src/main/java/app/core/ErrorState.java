/*
 * Value wrapping a nullable Throwable, compared through the cause's own equals via Kotlin's
 * null-safe check. A null cause hashes to 0, is equal to another null cause and prints as
 * Error(cause=null).
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/** An error state carrying its [cause]. */
public final class ErrorState implements Marker {
    public final Throwable cause;

    public ErrorState(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ErrorState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cause, ((ErrorState) other).cause)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Throwable th = this.cause;
        if (th == null) {
            return 0;
        }
        return th.hashCode();
    }

    @Override
    public final String toString() {
        return "Error(cause=" + this.cause + ')';
    }
}
