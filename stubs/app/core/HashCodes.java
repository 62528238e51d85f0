// Stand-in for the Kotlin data-class hash step (h + Long.hashCode(v), times the multiplier) under the
// shrunk code's name: mix(h, 31, v) = (h + hash(v)) * 31.
package app.core;

public final class HashCodes {
    private HashCodes() {
    }

    public static int mix(int hash, int multiplier, long value) {
        return (hash + Long.hashCode(value)) * multiplier;
    }
}
