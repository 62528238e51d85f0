/*
 * Holds a length, a payload array and a compression flag; the array reference is stored as given.
 */
package app.core;

public final class PayloadFrame {
    public final int length;
    public final byte[] payload;
    public final boolean isCompressed;

    public PayloadFrame(int i, byte[] bArr, boolean z) {
        this.length = i;
        this.payload = bArr;
        this.isCompressed = z;
    }
}
