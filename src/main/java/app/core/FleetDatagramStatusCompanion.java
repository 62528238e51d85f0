/*
 * An empty, stateless holder; its package-private constructor keeps it from being built outside
 * app.core.
 */
package app.core;

/** FleetDatagramStatus's companion object (no member of it is called in this build). */
public final class FleetDatagramStatusCompanion {
    FleetDatagramStatusCompanion() {
    }
}
