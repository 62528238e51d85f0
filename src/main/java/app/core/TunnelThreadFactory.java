package app.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Daemon threads named for their pool: 2 the DNS listeners, 3 the DNS relay replies, 4 the DNS relay attempts. */
public final class TunnelThreadFactory implements ThreadFactory {
    public final int kind;
    private final AtomicInteger count = new AtomicInteger();

    public TunnelThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable task) {
        String pool;
        switch (kind) {
            case 2:
                pool = "resi-dns-accept";
                break;
            case 3:
                pool = "resi-dns-relay";
                break;
            case 4:
                pool = "resi-dns-query";
                break;
            default:
                pool = "aegis-tunnel";
                break;
        }
        Thread thread = new Thread(task, pool + "-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
