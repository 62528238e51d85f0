/*
 * HostsResult variant for a failure caused by a throwable. Equality and the text form are based on
 * the cause, and the hash is the cause's hash.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkError implements HostsResult {
    public final Throwable cause;

    public NetworkError(Throwable cause) {
        this.cause = cause;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkError)) {
            return false;
        }
        return Intrinsics.areEqual(this.cause, ((NetworkError) obj).cause);
    }

    public final int hashCode() {
        return this.cause.hashCode();
    }

    public final String toString() {
        // The text form shows the cause through string concatenation, so a null cause prints as
        // "null".
        return "NetworkError(cause=" + this.cause + ")";
    }
}
