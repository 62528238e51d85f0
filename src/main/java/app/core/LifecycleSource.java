/*
 * Exposes the LifecycleRegistry that an implementer supplies through getProvider.
 */
package app.core;

public interface LifecycleSource {
    LifecycleRegistry getProvider();
}
