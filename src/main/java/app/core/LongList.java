/*
 * Growable list of primitive longs backed by an array whose slots past size are not part of the
 * list. Only add changes the contents. Equality, hashing and text read just the first size slots,
 * so two lists with different capacities but the same live values are equal.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;

public final class LongList {
    public long[] values;
    public int size;

    public LongList(int i) {
        // Zero capacity shares the EMPTY array, and the first add replaces it with a new array.
        this.values = i == 0 ? LongArrays.EMPTY : new long[i];
    }

    public final void add(long value) {
        int newSize = this.size + 1;
        long[] gbuffer = this.values;
        // Grows to at least 1.5 times the old length: a full array of length 4 grows to 6, while
        // an empty one grows to exactly newSize, which is 1.
        if (gbuffer.length < newSize) {
            long[] elements = Arrays.copyOf(gbuffer, Math.max(newSize, (gbuffer.length * 3) / 2));
            Intrinsics.checkNotNullExpressionValue(elements, "copyOf(...)");
            this.values = elements;
        }

        long[] gbuffer2 = this.values;
        int i = this.size;
        gbuffer2[i] = value;
        this.size = i + 1;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof LongList) {
            obj = (LongList) obj;
            if (((LongList) obj).size == this.size) {
                long[] gbuffer = this.values;
                long[] gbuffer2 = ((LongList) obj).values;

                // The range runs from 0 to size inclusive, but the scan stops one short of its
                // last value, so only the live indices below size are compared.
                RangeBase range = MathUtils.rangeOf(0, this.size);
                int start = range.first;
                int end = range.last - 1;
                // With size 0 the end is -1, so two empty lists are equal without any value being
                // compared.
                if (start <= end) {
                    while (true) {
                        if (gbuffer[start] != gbuffer2[start]) {
                            return false;
                        } else {
                            if (start == end) return true;
                            else start++;
                        }
                    }
                } else {
                    return true;
                }
            }
        }

        return false;
    }

    public final int hashCode() {
        long[] gbuffer = this.values;
        int i = this.size;
        int result = 0;

        // Each live value's hash is multiplied by 31 and summed, so [1, 2] gives 31 + 62 = 93, and
        // order does not change the result.
        for (int i2 = 0; i2 < i; i2++) {
            result += Long.hashCode(gbuffer[i2]) * 31;
        }

        return result;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append((CharSequence) "[");
        long[] gbuffer = this.values;
        int size = this.size;
        // Values are joined with ", " inside brackets, e.g. [3, 5]; an empty list prints [].
        for (int i = 0; i < size; i++) {
            long e = gbuffer[i];
            if (i == -1) {
                sb.append((CharSequence) "...");
                break;
            }

            if (i != 0) {
                sb.append((CharSequence) ", ");
            }

            sb.append(e);
        }
        sb.append((CharSequence) "]");
        String str = sb.toString();
        Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
        return str;
    }
}
