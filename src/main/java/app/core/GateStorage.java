package app.core;

/**
 * The residential gate the :tunnel process reads before it dials a residential exit. Residential
 * exits belong to issue #10; in this build the gate is closed.
 */
public final class GateStorage {
    public static final GateStorage INSTANCE = new GateStorage();

    public boolean isEnabled() {
        return false;
    }
}
