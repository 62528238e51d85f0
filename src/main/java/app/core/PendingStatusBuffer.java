/*
 * A single public mutable field with no locking; any holder may read or replace it.
 */
package app.core;

/** The session (SessionIdentity) whose start event was sent and whose traffic ticks follow. */
public final class PendingStatusBuffer {
    public Object pending;
}
