/*
 * Lease that holds a carrier endpoint for a service slot. close only sets a flag that isClosed
 * reports and releases nothing else, and the endpoint stays readable after closing.
 */
package app.core;

/**
 * A carrier lane lease (CarrierBundles.fromBundle): the carrier endpoint a CONNECT gave the session; the
 * service's carrier session ({@link CarrierController}) works to it while the slot holds it.
 */
public final class CarrierLease implements PendingSlot.Lease {
    public final PortRange endpoint;
    private boolean closed;

    public CarrierLease(PortRange endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }
}
