/*
 * An immutable description of one route: its label, its base and health HttpUrls, and the prefix
 * for its request paths. All four fields are public and final, so a route cannot change once
 * built.
 */
package app.core;

import okhttp3.HttpUrl;

/**
 * One auth endpoint the auth route selector chooses between (ServiceFactory id 23 makes "edge" and
 * "fallback"): its label, base URL, health URL and the path prefix its requests use.
 */
public final class EndpointRoute {
    public final String label;
    public final HttpUrl baseUrl;
    public final HttpUrl healthUrl;
    /**
     * The prefix is a plain string, not an HttpUrl, so any slashes it has are kept exactly as
     * given.
     */
    public final String pathPrefix;

    public EndpointRoute(String label, HttpUrl baseUrl, HttpUrl healthUrl, String pathPrefix) {
        this.label = label;
        this.baseUrl = baseUrl;
        this.healthUrl = healthUrl;
        this.pathPrefix = pathPrefix;
    }
}
