package app.core;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Stand-in: the name the shrunk code gives Hilt's GeneratedComponentManager on an entry point (the push
 * service): generatedComponent() is its component.
 */
public interface ComponentHolder extends GeneratedComponentManager<Object> {
}
