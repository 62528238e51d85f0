/*
 * A mutable holder: token, pendingToken and generation are plain public fields that callers read
 * and write directly.
 */
package app.core;

/**
 * A generation-fenced slot in the service: the current session token (or the pending stats read's
 * token). Clearing it raises the generation so holders of the old token see they are stale.
 */
public final class SessionState {
    public Object token;
    public SessionToken pendingToken;
    public long generation;
}
