/*
 * An empty holder: it has only a no-argument constructor and keeps no state.
 */
package app.core;

/**
 * Built by ServiceFactory (id 52) with the constructor it calls, and nothing more yet.
 */
public final class SpeedTestHistory {
    public SpeedTestHistory() {
    }
}
