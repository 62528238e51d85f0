package app.core;

import android.os.Bundle;

/**
 * A residential exit lease: the exit node and its endpoint. Residential exits belong to issue #10:
 * this build grants none, so a CONNECT never carries one to take.
 */
public final class ResidentialLease implements PendingSlot.Lease {
    public static final Companion Companion = new Companion();

    public final String nodeId;
    public final String endpoint;
    private boolean closed;

    public ResidentialLease(String nodeId, String endpoint) {
        this.nodeId = nodeId;
        this.endpoint = endpoint;
    }

    /** The lease a CONNECT bundle offers: none in this build. */
    public static ResidentialLease fromBundle(Companion companion, Bundle bundle) {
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
