package app.core;

import android.app.Service;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Stand-in for Hilt's ServiceComponentManager under the callers' name: a service's component
 * (ServiceComponentImpl) made once from the application's singleton component.
 */
public final class ComponentManager {
    private final Service service;
    private Object component;

    public ComponentManager(Service service) {
        this.service = service;
    }

    public synchronized Object generatedComponent() {
        if (component == null) {
            // A non-Hilt application throws ClassCastException, not Hilt's explanatory
            // IllegalStateException.
            Object singleton = ((GeneratedComponentManager<?>) service.getApplication()).generatedComponent();
            component = new ServiceComponentImpl((ServiceComponent) singleton);
        }
        return component;
    }
}
