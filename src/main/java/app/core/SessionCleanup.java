/*
 * Keeps a provider rather than a loader, so the static content loader is obtained only when get()
 * is called on it.
 */
package app.core;

import javax.inject.Provider;

/**
 * Built only by the app component's factory (ServiceFactory id 69), which passes it these dependencies.
 */
public final class SessionCleanup {
    public final Provider staticContentLoader;

    public SessionCleanup(Provider staticContentLoader) {
        this.staticContentLoader = staticContentLoader;
    }
}
