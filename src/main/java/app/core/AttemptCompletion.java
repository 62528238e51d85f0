/*
 * Immutable value that pairs an attempt index with its ConsentMarker result, with equality over
 * both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class AttemptCompletion {
    public final int index;
    public final ConsentMarker result;

    public AttemptCompletion(int i, ConsentMarker consentMarker) {
        this.index = i;
        this.result = consentMarker;
    }

    public final boolean equals(Object other) {
        return this == other || ((other instanceof AttemptCompletion) && this.index == ((AttemptCompletion) other).index && Intrinsics.areEqual(this.result, ((AttemptCompletion) other).result));
    }

    public final int hashCode() {
        // Hashes as result hash plus 31 times the index hash, matching the two fields equals
        // compares; result must be non-null or this call throws.
        return this.result.hashCode() + (Integer.hashCode(this.index) * 31);
    }

    public final String toString() {
        return "AttemptCompletion(index=" + this.index + ", result=" + this.result + ')';
    }
}
