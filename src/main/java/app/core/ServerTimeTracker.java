/*
 * A single nullable slot shared between the request interceptor, which writes it, and the
 * entitlement manager, which reads it and sets it back to null.
 */
package app.core;

/**
 * Built by ServiceFactory (id 45); EntitlementManager takes it as its last-server-time capture. The
 * control plane's interceptor (EntitlementDateInterceptor) records the server's `Date` of each
 * entitlement answer here; the manager stamps the offline snapshot it saves with that time once and
 * clears it, so the snapshot's server time can't be reused.
 */
public final class ServerTimeTracker {
    /** The last entitlement answer's server time (epoch seconds) not yet used, or null. */
    private volatile Long pendingHeaderUnix;

    public ServerTimeTracker() {
    }

    public final Long getPendingHeaderUnix() {
        return pendingHeaderUnix;
    }

    /**
     * Volatile backing means a value written on one thread is seen by reads on any other; passing
     * null marks that nothing is pending.
     */
    public final void setPendingHeaderUnix(Long value) {
        pendingHeaderUnix = value;
    }
}
