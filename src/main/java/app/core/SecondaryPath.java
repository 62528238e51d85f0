/*
 * Holds one relay path as public fields. The static check decides whether such a path may pair
 * with a lane: every field must be usable, and both attestations must validate against the same
 * lane key. That way a via path never pairs with a lane other than the node's.
 */
package app.core;

import com.jalsavik.aegissole.Closer;

/**
 * A fleet lease's optional via path (fleet_dgram_via_*): a relay host and port, its own 139-byte attestation and
 * the session id the relay knows this lane by.
 */
public final class SecondaryPath {
    public final String host;
    public final int port;
    public final byte[] auth;
    public final byte[] sid;

    public SecondaryPath(String host, int port, byte[] auth, byte[] sid) {
        this.host = host;
        this.port = port;
        this.auth = auth;
        this.sid = sid;
    }

    /**
     * Whether a via path may be used with the lane whose public key is laneKey: a host and a port, a session id, and
     * a via attestation that holds (Closer's layout) for that same lane key as the node's attestation.
     */
    public static boolean verifyAuthToken(String host, int port, byte[] sid, byte[] viaAuth, byte[] laneKey, byte[] nodeAuth) {
        // The port must lie in 1 to 65535; 0 or 65536 fails before either attestation is parsed,
        // because && short-circuits.
        return !host.isBlank() && 1 <= port && port < 65536 && sid.length > 0
                && Closer.isValidAttestation(viaAuth, laneKey) && Closer.isValidAttestation(nodeAuth, laneKey);
    }
}
