/*
 * An immutable pair of byte totals with value equality: two instances are equal exactly when both
 * totals match. The no-argument constructor gives the zero sample that a session start is recorded
 * with.
 */
package app.core;

/** Bytes sent and received by the running tunnel session, as the service reports them. */
public final class TrafficCounters {
    public final long txBytes;
    public final long rxBytes;

    public TrafficCounters(long txBytes, long rxBytes) {
        this.txBytes = txBytes;
        this.rxBytes = rxBytes;
    }

    public TrafficCounters() {
        this(0L, 0L);
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof TrafficCounters && txBytes == ((TrafficCounters) other).txBytes && rxBytes == ((TrafficCounters) other).rxBytes;
    }

    @Override
    public int hashCode() {
        // For example (1, 2) hashes to 1 * 31 + 2 = 33, since Long.hashCode of a small
        // non-negative value is the value itself; equal pairs always hash alike.
        return Long.hashCode(txBytes) * 31 + Long.hashCode(rxBytes);
    }

    @Override
    public String toString() {
        return "TrafficCounters(txBytes=" + txBytes + ", rxBytes=" + rxBytes + ")";
    }
}
