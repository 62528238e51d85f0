/*
 * Wraps the base OkHttpClient passed in at construction and exposes it as a final public field.
 */
package app.core;

import okhttp3.OkHttpClient;

/**
 * Built only by the app component's factory (ServiceFactory id 94), which passes it these dependencies.
 */
public final class PlatformClient {
    public final OkHttpClient baseHttpClient;

    public PlatformClient(OkHttpClient baseHttpClient) {
        this.baseHttpClient = baseHttpClient;
    }
}
