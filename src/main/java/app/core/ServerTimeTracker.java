package app.core;

/**
 * Built by ServiceFactory (id 45) with the constructor it calls, and nothing more yet.
 */
public final class ServerTimeTracker {
    public ServerTimeTracker() {
    }
}
