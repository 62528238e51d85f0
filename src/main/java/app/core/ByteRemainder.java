/*
 * Pairs an int index with a BigInteger remainder as an immutable value. Equality, hashing and text
 * all use both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.math.BigInteger;

public final class ByteRemainder {
    public final int index;
    public final BigInteger remainder;

    public ByteRemainder(int index, BigInteger remainder) {
        this.index = index;
        this.remainder = remainder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ByteRemainder)) {
            return false;
        }
        ByteRemainder otherObj = (ByteRemainder) obj;
        // Intrinsics.areEqual compares the remainders by value, so two distinct BigInteger objects
        // holding the same number still match.
        return this.index == otherObj.index && Intrinsics.areEqual(this.remainder, otherObj.remainder);
    }

    @Override
    public final int hashCode() {
        // The index is weighted by 31. For example, index 2 with remainder 5 gives 2 * 31 + 5 =
        // 67.
        return this.remainder.hashCode() + (Integer.hashCode(this.index) * 31);
    }

    @Override
    public final String toString() {
        return "ByteRemainder(index=" + this.index + ", remainder=" + this.remainder + ")";
    }
}
