/*
 * Turns off Nagle's delay on a socket and hands the same socket back so calls can chain; kind is
 * stored, but prepare never reads it.
 */
package app.core;

import java.net.Socket;
import java.net.SocketException;

/** Prepares each relay socket (kind 13: the DNS relays' sockets send without delay). */
public final class SocketFactoryHook {
    public final int kind;

    public SocketFactoryHook(int kind) {
        this.kind = kind;
    }

    public Socket prepare(Socket socket) {
        try {
            // A SocketException is swallowed, so prepare always returns the socket it was given,
            // with or without the option.
            socket.setTcpNoDelay(true);
        } catch (SocketException ignored) {
            // Not connected yet on some platforms: the default stays.
        }
        return socket;
    }
}
