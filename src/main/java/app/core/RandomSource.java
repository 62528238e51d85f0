package app.core;

/**
 * Base class for random number sources.
 */
public abstract class RandomSource {
    public static final DefaultRandom Default = new DefaultRandom();
    /** Uses {@link FallbackRandom} when the reported SDK level is below 34. */
    public static final RandomBits platformRandom;

    static {
        Integer sdkInt = SdkInfo.sdkInt;
        // Only a known SDK level below 34 selects FallbackRandom; an unknown level (null) gets
        // PlatformRandom.
        platformRandom = sdkInt != null && sdkInt.intValue() < 34 ? new FallbackRandom() : new PlatformRandom();
    }

    public RandomSource() {}

    /** Returns `bitCount` number of the least significant bits of the random value. */
    public abstract int nextBits(int bitCount);

    /** Returns a random int. */
    public abstract int nextInt();

    /** Returns a random long. */
    public abstract long nextLong();

    /** Returns a random long in the range [from, until). */
    public long nextLong(long from, long until) {
        if (until <= from) {
            throw new IllegalArgumentException(("Random range is empty: [" + from + ", " + until + ").").toString());
        }
        long difference = until - from;
        if (difference > 0L) {
            long rnd;
            // A power of two has one set bit. For difference = 8, nLow = 8 and nextBits(31 - 28)
            // gives 3 bits, so 0..7.
            if ((-difference & difference) == difference) {
                // Power of two: take the needed bits directly.
                int nLow = (int) difference;
                int nHigh = (int) (difference >>> 32);
                if (nLow != 0) {
                    int bits = nextBits(31 - Integer.numberOfLeadingZeros(nLow));
                    rnd = bits & 0xffffffffL;
                } else if (nHigh != 1) {
                    rnd = ((long) nextBits(31 - Integer.numberOfLeadingZeros(nHigh)) << 32) + (nextInt() & 0xffffffffL);
                } else {
                    int bits = nextInt();
                    rnd = bits & 0xffffffffL;
                }
            } else {
                long bits;
                do {
                    // Shifted to a non-negative 63-bit value. The loop rejects draws from the last
                    // incomplete block, so every remainder is equally likely.
                    bits = nextLong() >>> 1;
                    rnd = bits % difference;
                } while (difference - 1L + (bits - rnd) < 0L);
            }
            return from + rnd;
        }
        // The range does not fit into a positive long: sample until inside it.
        long n;
        do {
            n = nextLong();
        } while (from > n || n >= until);
        return n;
    }

    public RandomSource(int unused) {}
}
