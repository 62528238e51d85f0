/*
 * An eager singleton with a private constructor: INSTANCE is created when the class loads and is
 * the only instance.
 */
package app.core;

/**
 * The one server-catalog cache of the process; the app component's factory (ServiceFactory id 103)
 * hands out this instance, so every holder shares it.
 */
public final class ServerCatalogCache {
    public static final ServerCatalogCache INSTANCE = new ServerCatalogCache();

    private ServerCatalogCache() {
    }
}
