/*
 * Holds two byte-array references in public final fields, stored exactly as passed.
 */
package app.core;

public final class ByteArrayPair {
    public final byte[] first;
    public final byte[] second;

    public ByteArrayPair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }
}
