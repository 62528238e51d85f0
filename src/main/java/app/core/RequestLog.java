/*
 * A stateless type whose only member is an empty no-argument constructor.
 */
package app.core;

/**
 * Built by ServiceFactory (id 38) with the constructor it calls, and nothing more yet.
 */
public final class RequestLog {
    public RequestLog() {
    }
}
