/*
 * Wraps one byte array so it can be passed on as a ConsentMarker; the constructor stores the array
 * as given, without a copy.
 */
package app.core;

/** A relay attempt's answer: the DNS response's bytes. */
public final class ByteArrayHolder implements ConsentMarker {
    public final byte[] bytes;

    public ByteArrayHolder(byte[] bytes) {
        this.bytes = bytes;
    }
}
