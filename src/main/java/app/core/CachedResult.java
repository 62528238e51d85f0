/*
 * Immutable holder for a token's bytes, its lease in seconds and a port. CarrierController matches
 * installs by comparing these bytes with Arrays.equals and opens tunnel slots at this port.
 */
package app.core;

/** The carrier token the lane holds: the attestation, its lease end (seconds) and the port it is used on. */
public final class CachedResult {
    public final byte[] bytes;
    public final double leaseSeconds;
    public final int port;

    public CachedResult(byte[] bytes, double leaseSeconds, int port) {
        this.bytes = bytes;
        this.leaseSeconds = leaseSeconds;
        this.port = port;
    }
}
