/*
 * Resolves every hostname to the one stored address, whatever name is asked for.
 */
package app.core;

import java.net.InetAddress;
import java.util.Collections;
import java.util.List;

import okhttp3.Dns;

/** A DNS relay's resolver: the DoH host is its bootstrap address, so no lookup leaves the device. */
public final class BootstrapDns implements Dns {
    public final InetAddress address;

    public BootstrapDns(InetAddress address) {
        this.address = address;
    }

    @Override
    public List<InetAddress> lookup(String hostname) {
        // The list is immutable and has exactly one entry.
        return Collections.singletonList(address);
    }
}
