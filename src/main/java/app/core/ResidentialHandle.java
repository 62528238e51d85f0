/*
 * Keeps a ResidentialBridge in an Object field and casts it back on each configure. It passes the
 * four arguments straight through and returns the bridge's answer unchanged.
 */
package app.core;

import tunnelengine.ResidentialBridge;

/** One residential bridge the factory built; its datagram path is configured through it. */
public final class ResidentialHandle {
    public final Object bridge;

    public ResidentialHandle(ResidentialBridge bridge) {
        this.bridge = bridge;
    }

    /** Sets (enable) or resets the bridge's datagram path; whether the bridge took it. */
    public boolean configure(boolean enable, byte[] key, String fingerprint, String uuid) {
        return ((ResidentialBridge) bridge).configure(enable, key, fingerprint, uuid);
    }
}
