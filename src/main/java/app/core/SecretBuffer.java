/*
 * Bundles what one bridge session's datagram sockets need. The key array is stored as given, and
 * getBytes hands back that same array, so a wipe by any holder is seen by all of them.
 */
package app.core;

import tunnelengine.DatagramSocketBinder;

/**
 * The datagram material of one bridge session: the 32-byte key (wiped once used), the relay's
 * 64-hex fingerprint, the session uuid and the socket binder that keeps its sockets off the VPN.
 */
public final class SecretBuffer {
    public final byte[] key;
    public final String fingerprint;
    public final String uuid;
    public final DatagramSocketBinder binder;

    public SecretBuffer(byte[] key, String fingerprint, String uuid, DatagramSocketBinder binder) {
        this.key = key;
        this.fingerprint = fingerprint;
        this.uuid = uuid;
        this.binder = binder;
    }

    public byte[] getBytes() {
        return key;
    }
}
