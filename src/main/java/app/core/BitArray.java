/*
 * Growable bit vector backed by an int array, 32 bits per word, with bit i stored in word i/32 at
 * position i mod 32, least significant first. size counts the logical bits, and the array may be
 * longer than size needs. The append methods call ensureCapacity before writing, while set, getBit
 * and the scans index the array directly. clone copies the word array into an instance made by the
 * constructor that allocates no storage.
 */
package app.core;

import java.util.Arrays;

public final class BitArray implements Cloneable {
    /**
     * Shared zero-length array, so an empty instance allocates nothing until ensureCapacity
     * replaces it on the first append.
     */
    public static final int[] EMPTY_BITS = new int[0];
    public int[] bits;
    public int size;

    public BitArray() {
        this.size = 0;
        this.bits = EMPTY_BITS;
    }

    public BitArray(int size) {
        this.size = size;
        // Rounds up to whole words: size 33 allocates (33+31)/32 = 2 ints.
        this.bits = new int[(size + 31) / 32];
    }

    public final void appendBit(boolean bit) {
        ensureCapacity(this.size + 1);
        if (bit) {
            int[] words = this.bits;
            int j = this.size;
            int i = j / 32;
            words[i] |= 1 << (j & 0x1F);
        }
        this.size += 1;
    }

    public final Object clone() {
        int[] copiedBits = (int[])this.bits.clone();
        int i = this.size;
        BitArray copy = new BitArray(0, 0);
        copy.bits = copiedBits;
        copy.size = i;
        return copy;
    }

    /**
     * Appends the low numBits of value, most significant first. For example, value 5 (binary 101)
     * with numBits 3 appends 1, 0, 1, and numBits 0 appends nothing.
     */
    public final void appendBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        int nextSize = this.size;
        ensureCapacity(nextSize + numBits);
        for (int bit = numBits - 1; bit >= 0; bit--) {
            if ((1 << bit & value) != 0) {
                this.bits[nextSize / 32] |= 1 << (nextSize & 0x1F);
            }
            nextSize++;
        }
        this.size = nextSize;
    }

    public final void ensureCapacity(int requiredSize) {
        if (requiredSize > this.bits.length * 32)
        {
            // Grows with about one third headroom: requiredSize 33 over a one-word array gives
            // ceil(33/0.75) = 44 bits, so (44+31)/32 = 2 words. Old words are copied and the array
            // never shrinks.
            int[] newBits = new int[((int)Math.ceil(requiredSize / 0.75F) + 31) / 32];
            int[] oldBits = this.bits;
            System.arraycopy(oldBits, 0, newBits, 0, oldBits.length);
            this.bits = newBits;
        }
    }

    public final boolean equals(Object other)
    {
        if (!(other instanceof BitArray)) {
            return false;
        }
        BitArray otherArray = (BitArray)other;
        // Both sizes and the whole word arrays must match, array lengths included.
        if ((this.size != otherArray.size) || (!Arrays.equals(this.bits, otherArray.bits))) {
            return false;
        }
        return true;
    }

    public final boolean getBit(int index)
    {
        // Does not check the index against size; an index past the array throws
        // ArrayIndexOutOfBoundsException.
        return (1 << (index & 0x1F) & this.bits[(index / 32)]) != 0;
    }

    public final int getSizeInBytes()
    {
        // Rounds up, so 9 bits need 2 bytes.
        return (this.size + 7) / 8;
    }

    /** Returns true if every bit in [from, to) is clear. */
    public final boolean isRangeClear(int from, int to) {
        if ((to < from) || (from < 0) || (to > this.size)) {
            throw new IllegalArgumentException();
        }
        if (to == from) {
            return true;
        }
        // Makes to inclusive, so a range that ends on a word boundary does not touch the next
        // word.
        to -= 1;
        int firstWord = from / 32;
        int lastWord = to / 32;
        for (int j = firstWord; j <= lastWord; j++) {
            int firstBit;
            if (j > firstWord) {
                firstBit = 0;
            } else {
                firstBit = from & 0x1F;
            }
            int lastBit;
            if (j >= lastWord) {
                lastBit = to & 0x1F;
            } else {
                lastBit = 31;
            }
            // The mask covers bits firstBit..lastBit. For lastBit 31, 2 << 31 overflows to 0, so
            // the mask becomes -(1 << firstBit), which is still every bit from firstBit up.
            if (((2 << lastBit) - (1 << firstBit) & this.bits[j]) != 0) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode()
    {
        return Arrays.hashCode(this.bits) + this.size * 31;
    }

    public final int nextClearBit(int from)
    {
        int i = this.size;
        if (from >= i)
        {
            return i;
        }
        int word = from / 32;
        // -(1 << k) keeps bits k..31, which drops the bits before from in the first word. The
        // inversion turns clear bits into set ones, so numberOfTrailingZeros can find them.
        int current = -(1 << (from & 0x1F)) & ~this.bits[word];

        while (true)
        {
            if (current != 0)
            {
                // Padding bits past size also read as clear, so the index is clamped to size.
                return Math.min(word * 32 + Integer.numberOfTrailingZeros(current), this.size);
            }

            word++;

            if (word == this.bits.length)
            {
                break;
            }
            current = ~this.bits[word];
        }
        // No clear bit anywhere in the array, so the result is size.
        return this.size;
    }

    public final int nextSetBit(int from) {
        int i = this.size;
        if (from >= i) {
            return i;
        }
        int word = from / 32;
        int current;

        // Starts with from's word masked as in nextClearBit, then takes whole words until one is
        // nonzero.
        for (current = -(1 << (from & 0x1F)) & this.bits[word]; current == 0; current = this.bits[word])
        {
            word++;

            if (word == this.bits.length)
            {
                return this.size;
            }
        }
        return Math.min(word * 32 + Integer.numberOfTrailingZeros(current), this.size);
    }

    public final void reverse()
    {
        // Reverses the bit order within [0, size). Each word is bit-reversed and the word order
        // flipped, which leaves the bits at the top of the span; the array is then shifted down by
        // the padding. For size 40, wordCount is 2 and shift is 24, so bit 39 ends at 0.
        int[] reversed = new int[this.bits.length];
        int wordCount = (this.size - 1) / 32 + 1;
        for (int j = 0; j < wordCount; j++) {
            reversed[(wordCount - j - 1)] = Integer.reverse(this.bits[j]);
        }
        if (this.size != wordCount * 32)
        {
            int shift = wordCount * 32 - this.size;
            int carry = reversed[0] >>> shift;
            for (int j = 1; j < wordCount; j++)
            {
                int word = reversed[j];
                // Each output word takes the high part of the word above it. Here shift is between
                // 1 and 31, so 32 - shift is a valid shift count.
                reversed[(j - 1)] = (carry | word << 32 - shift);
                carry = word >>> shift;
            }
            reversed[(wordCount - 1)] = carry;
        }
        this.bits = reversed;
    }

    public final void set(int index)
    {
        // Does not check size and does not grow the array.
        int[] words = this.bits;
        int i = index / 32;
        words[i] |= 1 << (index & 0x1F);
    }

    public final String toString()
    {
        // Room for one space per 8 bits plus one symbol per bit.
        StringBuilder builder = new StringBuilder(this.size / 8 + this.size + 1);
        for (int i = 0; i < this.size; i++)
        {
            // A space comes before each group of 8 bits, so 10 set bits print as " XXXXXXXX XX".
            if ((i & 0x7) == 0) {
                builder.append(' ');
            }
            char symbol = getBit(i) ? 'X' : '.';
            builder.append(symbol);
        }
        return builder.toString();
    }

    /** Creates an instance without allocating storage; used by clone(). */
    public BitArray(int ignored, int ignoredToo) {}
}
