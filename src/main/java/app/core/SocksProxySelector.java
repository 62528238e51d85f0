/*
 * Routes every request through a local SOCKS proxy on the loopback address, reading the port from
 * the health monitor's tunnel manager on each select call.
 */
package app.core;

import kotlin.collections.CollectionsKt;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

public final class SocksProxySelector extends ProxySelector {
    public final ConnectionHealthMonitor config;

    public SocksProxySelector(ConnectionHealthMonitor connectionHealthMonitor) {
        this.config = connectionHealthMonitor;
    }

    @Override
    public final void connectFailed(URI uri, SocketAddress socketAddress, IOException iOException) {
    }

    @Override
    public final List select(URI uri) {
        ConnectionHealthMonitor connectionHealthMonitor = this.config;
        // Throws a NullPointerException at once if the monitor is null.
        connectionHealthMonitor.getClass();
        // The port is read on each call, so a port change applies to the next connection.
        return CollectionsKt.listOf(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", connectionHealthMonitor.tunnelManager.socksPort)));
    }
}
