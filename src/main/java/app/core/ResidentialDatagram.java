/*
 * Carries one relay's datagram endpoint and key material as a lease. The lease's endpoint string
 * joins host and port with a colon, so host h and port 4433 give "h:4433". The constructor keeps
 * the caller's arrays as they are, without copying.
 */
package app.core;

import java.util.Arrays;

/**
 * A CONNECT's residential datagram material (ResidentialBridgeLoader.fromBundle): the relay's IPv4 host and
 * port, its 139-byte attestation, this side's X25519 private key and the host's public key. As a lease its
 * endpoint is the relay; closing it zeroes the keys and the attestation.
 */
public final class ResidentialDatagram extends ResidentialLease {
    public final int port;
    public final String relayHost;
    public final byte[] attestation;
    public final byte[] privateKey;
    public final byte[] hostPublicKey;

    public ResidentialDatagram(int port, String relayHost, byte[] attestation, byte[] privateKey, byte[] hostPublicKey) {
        super(null, relayHost + ":" + port);
        this.port = port;
        this.relayHost = relayHost;
        this.attestation = attestation;
        this.privateKey = privateKey;
        this.hostPublicKey = hostPublicKey;
    }

    @Override
    public void close() {
        // The arrays are wiped in place before the lease's own close, so anyone still holding the
        // same arrays sees zeros afterwards.
        Arrays.fill(attestation, (byte) 0);
        Arrays.fill(privateKey, (byte) 0);
        Arrays.fill(hostPublicKey, (byte) 0);
        super.close();
    }
}
