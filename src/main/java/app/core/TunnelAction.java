package app.core;

/**
 * A follow-up the tunnel client runs after a service state message. Kind 1: a teardown the user (or
 * a released binding) started has reached disconnected. Kind 2: the data plane failed and an exit
 * failover is due, if the fence taken then is still current.
 */
public final class TunnelAction implements Runnable {
    public final TunnelManager manager;
    public final long fence;
    public final int kind;

    public TunnelAction(TunnelManager manager, int kind) {
        this(manager, -1L, kind);
    }

    public TunnelAction(TunnelManager manager, long fence, int kind) {
        this.manager = manager;
        this.fence = fence;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            manager.onTeardownFinished();
        } else if (manager.fenceCounter.isCurrent(fence)) {
            manager.failover("data plane unavailable");
        }
    }
}
