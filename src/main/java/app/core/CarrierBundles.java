/*
 * Moves a carrier endpoint through a Bundle in both directions. put writes five keys from a
 * carrier-ready server, and fromBundle reads them back into a CarrierLease, so both must use the
 * same key strings. put writes nothing for a null, residential or non-carrier-ready server, so a
 * bundle built from such a server reads back as null.
 */
package app.core;

import android.os.Bundle;

/**
 * Reads a carrier lease out of a CONNECT bundle: the carrier endpoint of a carrier-ready server
 * ({@code carrier_server_id}, {@code carrier_host}, {@code carrier_port}, {@code carrier_port_count},
 * {@code carrier_pin}), as TunnelManager.connect puts it; none when a key is missing or the port is out of range.
 */
public final class CarrierBundles {
    private CarrierBundles() {
    }

    public static CarrierLease fromBundle(Bundle bundle) {
        String serverId = bundle.getString("carrier_server_id");
        String host = bundle.getString("carrier_host");
        String pin = bundle.getString("carrier_pin");
        // A missing port reads as 0 and fails the 1..65535 range check; a port of 70000 gives null
        // too.
        int port = bundle.getInt("carrier_port", 0);
        if (serverId == null || host == null || pin == null || port < 1 || port > 65535) {
            return null;
        }
        // A port count below 1 is raised to 1, so a lease always spans at least one port; for
        // example 0 becomes 1.
        return new CarrierLease(new PortRange(serverId, host, port, Math.max(1, bundle.getInt("carrier_port_count", 1)), pin));
    }

    /** Puts server's carrier endpoint into a CONNECT bundle when the server is carrier-ready. */
    public static void put(Bundle bundle, com.jalsavik.aegissole.core.server.ServerConfig server) {
        if (server == null || server.isResidentialKind() || !server.isCarrierReady()) {
            return;
        }
        bundle.putString("carrier_server_id", server.id);
        bundle.putString("carrier_host", server.carrierHost);
        bundle.putInt("carrier_port", server.carrierPort);
        bundle.putInt("carrier_port_count", server.carrierPortCount == null ? 1 : server.carrierPortCount);
        bundle.putString("carrier_pin", server.carrierPin);
    }
}
