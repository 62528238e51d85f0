/*
 * Turns a kind code into a thread-name prefix and numbers each thread it creates. Every thread is
 * marked as a daemon, so these workers never keep the JVM running on their own. The counter is per
 * factory, so each kind counts its threads separately.
 */
package app.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the residential side's daemon threads, named by kind: 2 the DNS listener's accepts, 3 its relays, 4 its
 * queries, 5 the local inbound engine (TunnelController).
 */
public final class TunnelThreadFactory implements ThreadFactory {
    public final int kind;
    /**
     * Shared by all calls on this factory, and incrementAndGet keeps the numbers unique even when
     * threads are created concurrently.
     */
    private final AtomicInteger count = new AtomicInteger();

    public TunnelThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        String name;
        switch (kind) {
            case 2:
                name = "resi-dns-accept";
                break;
            case 3:
                name = "resi-dns-relay";
                break;
            case 4:
                name = "resi-dns-query";
                break;
            case 5:
                name = "resi-inbound";
                break;
            default:
                // Unknown kinds still get a name. For example, kind 7 gives resi-7-1 for its first
                // thread.
                name = "resi-" + kind;
        }
        // The number is taken after incrementing, so numbering starts at 1: the second kind-4
        // thread is resi-dns-query-2.
        Thread thread = new Thread(runnable, name + '-' + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
