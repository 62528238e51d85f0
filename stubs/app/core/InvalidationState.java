package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

/** Stand-in: Room's multi-instance invalidation client (its stopped flag, service and client id). */
public final class InvalidationState {
    public final AtomicBoolean stopped = new AtomicBoolean(false);
    public InvalidationCallback service;
    public int clientId;
}
