/*
 * Wraps an int read as an unsigned 32-bit value, ordering and printing it unsigned while equality
 * and hashing use the raw bits.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class UnsignedInt implements Comparable {
    public final int value;

    public UnsignedInt(int value) {
        this.value = value;
    }

    // Flipping the sign bit makes a signed comparison order the values as unsigned.
    public final int compareTo(Object obj) {
        return Intrinsics.compare(this.value ^ Integer.MIN_VALUE, ((UnsignedInt) obj).value ^ Integer.MIN_VALUE);
    }

    public final boolean equals(Object obj) {
        return (obj instanceof UnsignedInt) && this.value == ((UnsignedInt) obj).value;
    }

    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    public final String toString() {
        // Masking the widened long drops the sign extension; e.g. a value of -1 prints as
        // 4294967295.
        return String.valueOf(((long) this.value) & 4294967295L);
    }
}
