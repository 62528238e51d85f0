/*
 * Carries a datagram lease from the app to the service through a Bundle. putInto writes it,
 * fromBundle reads it back via FleetDgramParser, and close zeroes the secret arrays once the
 * values have been handed on. FleetPlacement writes a lease and then closes it straight away, so
 * the bundle must hold arrays of its own.
 */
package app.core;

import android.os.Bundle;

import java.util.Arrays;

/**
 * A fleet datagram lease (the fleet_dgram_* keys of a CONNECT), as FleetDgramParser (its companion) reads it: the
 * node's server id and datagram port, the control plane's 139-byte attestation for this device's lane key, the
 * lane's private key, the node's public key, and the optional via path. Closing it wipes the secrets.
 */
public final class FleetLease implements PendingSlot.Lease {
    /**
     * The shared parser instance that callers pass back into fromBundle.
     */
    public static final FleetDgramParser Companion = new FleetDgramParser();

    public final String serverId;
    public final int port;
    public final byte[] auth;
    public final byte[] privateKey;
    public final byte[] nodePublicKey;
    public final SecondaryPath via;
    /**
     * Set only by close, and answered by isClosed.
     */
    private boolean closed;

    public FleetLease(String serverId, int port, byte[] auth, byte[] privateKey, byte[] nodePublicKey, SecondaryPath via) {
        this.serverId = serverId;
        this.port = port;
        this.auth = auth;
        this.privateKey = privateKey;
        this.nodePublicKey = nodePublicKey;
        this.via = via;
    }

    /** The lease a CONNECT bundle offers, or null (its keys are taken out of the bundle either way). */
    public static FleetLease fromBundle(FleetDgramParser companion, Bundle bundle) {
        return FleetDgramParser.fromBundle(companion, bundle);
    }

    /** Puts this lease into a CONNECT bundle under the keys the service reads. */
    public void putInto(Bundle data) {
        data.putString("fleet_dgram_server_id", serverId);
        data.putInt("fleet_dgram_port", port);
        // Clones go into the bundle, so the bundle holds arrays separate from the ones close later
        // zeroes in place.
        data.putByteArray("fleet_dgram_auth", auth.clone());
        data.putByteArray("fleet_dgram_priv", privateKey.clone());
        data.putByteArray("fleet_dgram_node_pub", nodePublicKey.clone());
        // Without a via path, none of the four via keys is written, so a reader finds them absent.
        if (via != null) {
            data.putString("fleet_dgram_via_host", via.host);
            data.putInt("fleet_dgram_via_port", via.port);
            data.putByteArray("fleet_dgram_via_auth", via.auth.clone());
            data.putByteArray("fleet_dgram_via_sid", via.sid.clone());
        }
    }

    @Override
    public void close() {
        // A repeat call just zeroes the arrays again. Only auth, privateKey and via.auth are
        // overwritten; nodePublicKey and via.sid stay as they are.
        closed = true;
        Arrays.fill(auth, (byte) 0);
        Arrays.fill(privateKey, (byte) 0);
        if (via != null) {
            Arrays.fill(via.auth, (byte) 0);
        }
    }

    public boolean isClosed() {
        return closed;
    }
}
