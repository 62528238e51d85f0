/*
 * An empty holder with no fields or behaviour beyond its no-argument constructor.
 */
package app.core;

/**
 * Built by ServiceFactory (id 39) with the constructor it calls, and nothing more yet.
 */
public final class PendingOperations {
    public PendingOperations() {
    }
}
