/*
 * An empty final class: only a public no-argument constructor.
 */
package app.core;

/**
 * Built by ServiceFactory (id 43) with the constructor it calls, and nothing more yet.
 */
public final class OfflineQueue {
    public OfflineQueue() {
    }
}
