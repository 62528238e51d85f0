package app.core;

import android.os.Bundle;

/**
 * A fleet datagram lease (the fleet_dgram_* keys of a CONNECT). Fleet placement belongs to issue
 * #10: this build grants no fleet lease, so a CONNECT never carries one to take.
 */
public final class FleetLease implements PendingSlot.Lease {
    public static final Companion Companion = new Companion();

    private boolean closed;

    /** The lease a CONNECT bundle offers: none in this build. */
    public static FleetLease fromBundle(Companion companion, Bundle bundle) {
        return null;
    }

    @Override
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
