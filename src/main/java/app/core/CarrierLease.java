package app.core;

/**
 * A carrier lane lease (CarrierBundles.fromBundle). The carrier lane belongs to issue #10: this
 * build grants none.
 */
public final class CarrierLease implements PendingSlot.Lease {
    private boolean closed;

    @Override
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }
}
