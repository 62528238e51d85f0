/*
 * Bundles a relay's lock, HTTP client and socket factory so they travel together; all three are
 * final and set once.
 */
package app.core;

import java.util.concurrent.locks.ReentrantLock;

import okhttp3.OkHttpClient;

/** One DNS relay: its client (to one bootstrap address of the DoH host) and its sockets. */
public final class RelayEntry {
    public final ReentrantLock lock;
    public final OkHttpClient relay;
    public final ProxySocketFactory socketFactory;

    public RelayEntry(ReentrantLock lock, OkHttpClient relay, ProxySocketFactory socketFactory) {
        this.lock = lock;
        this.relay = relay;
        this.socketFactory = socketFactory;
    }
}
