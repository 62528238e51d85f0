/*
 * Exposes one shared NullMarker instance as the interface constant DEFAULT.
 */
package app.core;

public interface DefaultHolder {
    NullMarker DEFAULT = new NullMarker();
}
