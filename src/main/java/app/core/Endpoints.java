/*
 * Splits a host:port string at its last colon and returns an unresolved address.
 */
package app.core;

import java.net.InetSocketAddress;

/** Resolves a lease endpoint "host:port"; null when it is not one. */
public final class Endpoints {
    private Endpoints() {
    }

    public static InetSocketAddress resolve(String endpoint) {
        if (endpoint == null) {
            return null;
        }
        // The last colon is used so an unbracketed IPv6 literal keeps its colons in the host:
        // "::1:443" gives host "::1" and port 443.
        int colon = endpoint.lastIndexOf(':');
        // A colon at index 0 means an empty host, as in ":443"; -1 means there is no colon at all.
        if (colon <= 0) {
            return null;
        }
        try {
            int port = Integer.parseInt(endpoint.substring(colon + 1));
            if (port < 1 || port > 65535) {
                return null;
            }
            // createUnresolved does no DNS lookup, so this call never blocks on the network.
            return InetSocketAddress.createUnresolved(endpoint.substring(0, colon), port);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
