/*
 * Immutable value holding one nullable until string. Equality, hashing and the text form all come
 * from that field alone, so two instances with the same until, or both with null, are
 * interchangeable.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/** Cancelled state with an optional until value. */
public final class CancelledState2 implements Banner {
    public final String until;

    public CancelledState2(String until) {
        this.until = until;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CancelledState2)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.until, ((CancelledState2) other).until)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.until;
        // A null until hashes to 0, which matches equals, where Kotlin's null-safe comparison
        // treats two nulls as equal.
        if (str == null) {
            return 0;
        }
        return str.hashCode();
    }

    @Override
    public final String toString() {
        return "Cancelled(until=" + this.until + ')';
    }
}
