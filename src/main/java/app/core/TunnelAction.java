/*
 * run ignores kind and always calls manager.onTeardownFinished(); as a Runnable it can be posted,
 * and the handler it is posted to decides its thread.
 */
package app.core;

/**
 * A follow-up the tunnel client runs after a service state message. Kind 1: a teardown the user (or
 * a released binding) started has reached disconnected.
 */
public final class TunnelAction implements Runnable {
    public final TunnelManager manager;
    public final int kind;

    public TunnelAction(TunnelManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        manager.onTeardownFinished();
    }
}
