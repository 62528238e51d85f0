/*
 * Wraps a tunnel-engine ResidentialBridge in a ResidentialHandle, passing every argument to the
 * bridge unchanged. Any exception the bridge's constructor throws reaches the caller, and then no
 * handle is made.
 */
package app.core;

import tunnelengine.ResidentialBridge;
import tunnelengine.ResidentialStatusListener;

/** Builds residential bridges on the tunnel engine. */
public final class ResidentialTunnelFactory {
    /** A bridge to the relay {@code host} ("host:port") for {@code region} with the session's credentials. */
    public static ResidentialHandle createResidentialBridge(String host, String region, String username, String password, String username2,
                                                            ResidentialStatusListener listener) throws Exception {
        return new ResidentialHandle(new ResidentialBridge(host, region, username, password, username2, listener));
    }
}
