/*
 * Serializable, immutable pair of two nullable values with value equality, a 31-based hash and a
 * "(first, second)" text form.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.io.Serializable;

public final class Credential
implements Serializable {
    public final Object first;
    public final Object second;

    public Credential(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Credential)) {
            return false;
        }
        Credential pair = (Credential) object;
        // Intrinsics.areEqual is null-safe: two null values match, and a null against a non-null
        // does not.
        if (!Intrinsics.areEqual(this.first, pair.first)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.second, pair.second)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null hashes as 0, so a null first with second "a" gives 0 * 31 + "a".hashCode(), which
        // is 97.
        int n = 0;
        Object object = this.first;
        int n2 = object == null ? 0 : object.hashCode();
        object = this.second;
        if (object != null) {
            n = object.hashCode();
        }
        return n2 * 31 + n;
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
