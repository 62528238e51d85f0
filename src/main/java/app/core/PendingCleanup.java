/*
 * A posted task that clears the manager's pending dial only when that dial is still this exact
 * rejected connect.
 */
package app.core;

/** After a rejected connect (MSG 16): the rejected pending dial is dropped if it is still the pending one. */
public final class PendingCleanup implements Runnable {
    public final TunnelMessageHandler handler;
    public final TunnelManager manager;
    public final PendingTunnelConnect pending;

    public PendingCleanup(TunnelMessageHandler handler, TunnelManager manager, PendingTunnelConnect pending) {
        this.handler = handler;
        this.manager = manager;
        this.pending = pending;
    }

    @Override
    public void run() {
        // This is a reference comparison: if a newer connect has replaced pendingDial since the
        // rejection, the newer one is left in place.
        if (manager.pendingDial == pending) {
            manager.pendingDial = null;
        }
    }
}
