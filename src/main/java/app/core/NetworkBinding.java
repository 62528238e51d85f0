/*
 * Wraps a Network that may be null, where null means the system default. Any instance built with
 * null counts as default, not only DEFAULT itself.
 */
package app.core;

import android.net.Network;

/** The network a connection is dialed on: a given network, or none for the system's default network. */
public final class NetworkBinding {
    public static final NetworkBinding DEFAULT = new NetworkBinding(null);

    public final Network network;

    public NetworkBinding(Network network) {
        this.network = network;
    }

    public boolean isDefaultNetwork() {
        return network == null;
    }

    @Override
    public String toString() {
        // Gives readable text for logs, and a null network reads as "default network".
        return network == null ? "default network" : "network " + network;
    }
}
