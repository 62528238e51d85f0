/*
 * Binds a closeable lease to the owner and request it was offered for, so whoever clears the slot
 * can match it before releasing it.
 */
package app.core;

/**
 * A lease the VPN service holds for one connect request until its dial takes it (the fleet and the
 * carrier slot): the owner and request it was offered for, and the lease, closed when the slot is
 * cleared.
 */
public final class PendingSlot {
    /** What a slot can hold: a lease that is closed when it is not used. */
    public interface Lease {
        /**
         * Implementations release whatever the lease holds; the slot itself never calls this.
         */
        void close();
    }

    public final String ownerHash;
    public final long ownerGeneration;
    /**
     * Boxed, so it can be null, unlike ownerGeneration.
     */
    public final Long requestSequence;
    public final Lease lease;

    public PendingSlot(String ownerHash, long ownerGeneration, Long requestSequence, Lease lease) {
        this.ownerHash = ownerHash;
        this.ownerGeneration = ownerGeneration;
        this.requestSequence = requestSequence;
        this.lease = lease;
    }
}
