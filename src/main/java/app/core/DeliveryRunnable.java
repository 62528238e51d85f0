/*
 * Runnable that pushes a connection's info into the manager's recentItemStore when it runs.
 */
package app.core;

public final class DeliveryRunnable implements Runnable {
    public final int mode;
    public final TunnelManager target;
    public final ActiveConnection item;

    public DeliveryRunnable(TunnelManager manager, ActiveConnection connection, int mode) {
        this.mode = mode;
        this.target = manager;
        this.item = connection;
    }

    @Override
    public final void run() {
        // Both branches emit the same value, so the result does not depend on mode.
        switch(this.mode) {
            case 0: {
                this.target.recentItemStore.emit(this.item.info);
                return;
            }
            default: {
                this.target.recentItemStore.emit(this.item.info);
                return;
            }
        }
    }
}
