/*
 * Immutable carrier of a byte array, a port and a caps value; the array is stored as passed, not
 * copied.
 */
package app.core;

/** A carrier lane token as the carrier scheduler takes it: its bytes, port and caps. */
public final class Token {
    public final byte[] bytes;
    public final int port;
    public final int caps;

    public Token(byte[] bytes, int port, int caps) {
        this.bytes = bytes;
        this.port = port;
        this.caps = caps;
    }
}
