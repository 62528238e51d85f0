/*
 * Extends SocketFactory so a client that accepts one can open relay sockets. The no-argument
 * createSocket builds an unconnected socket routed through the SOCKS proxy at socksAddress, lets
 * the hook prepare it, records it and returns it. The four address overloads call it, bind when a
 * local address is given, then connect. closeAll closes every recorded socket and empties the set.
 */
package app.core;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.SocketFactory;

/**
 * The sockets of one DNS relay: each goes through the tunnel's local SOCKS inbound (so the query
 * rides the residential bridge); closeAll ends every one still open.
 */
public final class ProxySocketFactory extends SocketFactory {
    public final InetSocketAddress socksAddress;
    public final SocketFactoryHook hook;
    /**
     * A concurrent key set lets sockets be added from any thread while closeAll iterates, without
     * ConcurrentModificationException.
     */
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();

    public ProxySocketFactory(InetSocketAddress socksAddress, SocketFactoryHook hook) {
        this.socksAddress = socksAddress;
        this.hook = hook;
    }

    @Override
    public Socket createSocket() {
        // The hook gets the socket before it is recorded or connected, and the socket it returns
        // is the one that is tracked and handed out.
        Socket socket = hook.prepare(new Socket(new Proxy(Proxy.Type.SOCKS, socksAddress)));
        // Pruning closed sockets on every creation keeps sockets closed elsewhere from piling up
        // in the set.
        open.removeIf(Socket::isClosed);
        open.add(socket);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket socket = createSocket();
        // The connect goes to the SOCKS proxy, which opens host:port. With no timeout argument, it
        // blocks until it succeeds or fails.
        socket.connect(new InetSocketAddress(host, port));
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = createSocket();
        // A bind must come before connect, because binding an already connected socket throws.
        socket.bind(new InetSocketAddress(localAddress, localPort));
        socket.connect(new InetSocketAddress(host, port));
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        Socket socket = createSocket();
        socket.connect(new InetSocketAddress(address, port));
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = createSocket();
        socket.bind(new InetSocketAddress(localAddress, localPort));
        socket.connect(new InetSocketAddress(address, port));
        return socket;
    }

    public void closeAll() {
        for (Socket socket : open) {
            // A close failure is ignored, so one socket that fails to close does not stop the
            // others from being closed.
            try {
                socket.close();
            } catch (IOException ignored) {
                // Already closed.
            }
        }
        // Clearing the set after the loop forgets the closed sockets, so later sockets start a
        // fresh set.
        open.clear();
    }
}
