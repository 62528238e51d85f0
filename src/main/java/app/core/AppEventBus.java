/*
 * An empty class with only a public no-argument constructor.
 */
package app.core;

/**
 * Built by ServiceFactory (id 26) with the constructor it calls, and nothing more yet.
 */
public final class AppEventBus {
    public AppEventBus() {
    }
}
