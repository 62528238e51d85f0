/*
 * API client type with three static API descriptors, each built from a display name, its own
 * ServerSelector and a ClientBuilder created with a different argument. The constructor passes
 * everything straight to ApiClient.
 */
package app.core;

import android.content.Context;

public final class GcmApis extends ApiClient {
    public static final LifecycleStarter CLIENT_NOTIFICATION_API;
    public static final LifecycleStarter CLIENT_TELEMETRY_API;
    public static final LifecycleStarter CLOUD_MESSAGING_API;

    static {
        ServerSelector serverSelector = new ServerSelector(22);
        ClientBuilder clientBuilder = new ClientBuilder(2);
        CLIENT_NOTIFICATION_API = new LifecycleStarter("ClientNotification.API", clientBuilder, serverSelector);
        ServerSelector serverSelector2 = new ServerSelector(22);
        ClientBuilder clientBuilder2 = new ClientBuilder(3);
        CLIENT_TELEMETRY_API = new LifecycleStarter("ClientTelemetry.API", clientBuilder2, serverSelector2);
        ServerSelector serverSelector3 = new ServerSelector(22);
        ClientBuilder clientBuilder3 = new ClientBuilder(4);
        CLOUD_MESSAGING_API = new LifecycleStarter("CloudMessaging.API", clientBuilder3, serverSelector3);
    }

    public GcmApis(Context context, LifecycleStarter api, DefaultHolder defaultHolder, ApiSettings settings) {
        super(context, api, defaultHolder, settings);
    }
}
