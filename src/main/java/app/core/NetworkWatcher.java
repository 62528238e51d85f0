/*
 * Builds one GeoLocationDetector from the context in its constructor. detectCountry hands the
 * suspend call, together with its Continuation, straight to that detector.
 */
package app.core;

import android.content.Context;

import kotlin.coroutines.Continuation;

/**
 * The geo location service the component builds (ServiceFactory id 18) and RoutingController
 * reads the user's country from; the detection itself is GeoLocationDetector's.
 */
public final class NetworkWatcher {
    public static final Object DEFAULTS = new Object();

    public final Context context;
    public final GeoLocationDetector detector;

    public NetworkWatcher(Context context) {
        this.context = context;
        // Each watcher has its own detector, built with the same context it keeps.
        this.detector = new GeoLocationDetector(context);
    }

    /**
     * Suspends: the user's two-letter country code, from the day-old cache unless forceRefresh,
     * else from the geo-IP providers; null when neither answers.
     */
    public final Object detectCountry(boolean forceRefresh, Continuation<? super String> continuation) {
        // Being called from Java with the Continuation, it returns either the country code or the
        // coroutine suspension marker.
        return this.detector.detectCountry(forceRefresh, continuation);
    }
}
