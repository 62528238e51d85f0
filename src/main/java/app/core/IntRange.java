/*
 * Closed range of ints from first to last, built on RangeBase. A range whose first exceeds its
 * last is empty, and all empty ranges count as one value; EMPTY is 1..0.
 */
package app.core;

public final class IntRange extends RangeBase {
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    /**
     * Checks only the bounds and ignores step, so 3..5 contains 3, 4 and 5 whatever its step.
     */
    public final boolean contains(int value) {
        return this.first <= value && value <= this.last;
    }

    // ==============================================================================
    // EQUALS
    // ==============================================================================
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof IntRange) {
            // Empty ranges are equal whatever their bounds; for example, 5..2 equals 1..0. Step is
            // never compared.
            if (this.isEmpty() && ((IntRange) obj).isEmpty()) {
                return true;
            }
            return this.first == ((IntRange) obj).first && this.last == ((IntRange) obj).last;
        }
        return false;
    }

    // ==============================================================================
    // HASHCODE
    // ==============================================================================
    @Override
    public final int hashCode() {
        if (this.isEmpty()) {
            // Returns -1 for every empty range to match equals; a non-empty 3..5 hashes to 3*31+5
            // = 98.
            return -1;
        }
        return (this.first * 31) + this.last;
    }

    @Override
    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public final String toString() {
        return this.first + ".." + this.last;
    }

    public IntRange(int start, int end, int step) {
        super(start, end, step);
    }
}
