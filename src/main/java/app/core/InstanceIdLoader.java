/*
 * Builds a TokenRefresher each time call runs, after making sure a process-wide InstanceIdCache
 * exists. The cache is found through a static weak reference while holding the InstanceIdCache
 * class lock. If no cache was ever made, or the old one has been garbage collected, a new one is
 * created with a queue over the "com.google.android.gms.appid" shared preferences and the given
 * executor, and the reference is replaced. The refresher then receives the token store, that
 * cache, a RetryAction over the metrics, messaging and clock, the context and the executor.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class InstanceIdLoader implements Callable {
    public final Context appContext;
    public final ScheduledThreadPoolExecutor executor;
    public final TokenStore store;
    public final MetricsSink metrics;
    public final FirebaseMessaging messaging;
    public final ClockSource clock;

    public InstanceIdLoader(Context context, ScheduledThreadPoolExecutor scheduledThreadPoolExecutor, TokenStore tokenStore, MetricsSink metricsSink, FirebaseMessaging firebaseMessaging, ClockSource clockSource) {
        this.appContext = context;
        this.executor = scheduledThreadPoolExecutor;
        this.store = tokenStore;
        this.metrics = metricsSink;
        this.messaging = firebaseMessaging;
        this.clock = clockSource;
    }

    @Override
    public final Object call() {
        Context context = this.appContext;
        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = this.executor;
        TokenStore tokenStore = this.store;
        MetricsSink metricsSink = this.metrics;
        FirebaseMessaging firebaseMessaging = this.messaging;
        ClockSource clockSource = this.clock;
        InstanceIdCache cache;
        // The cache is shared process-wide through a weak reference.
        synchronized (InstanceIdCache.class) {
            Reference cachedRef = InstanceIdCache.instanceRef;
            // A null reference means no cache was ever made. A non-null reference can still yield
            // null once its cache has been collected, and both cases lead to the rebuild below.
            if (cachedRef != null) {
                cache = (InstanceIdCache) cachedRef.get();
            } else {
                cache = null;
            }
            if (cache == null) {
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                cache = new InstanceIdCache();
                // The queue is assigned while holding the cache's own monitor, so threads that
                // synchronise on the cache before reading the queue see the assignment.
                synchronized (cache) {
                    cache.queue = SharedPrefsQueues.create(sharedPreferences, scheduledThreadPoolExecutor);
                }
                // Only a weak reference is stored, so the cache survives only while other strong
                // references to it exist; after that the next call builds a new one.
                InstanceIdCache.instanceRef = new WeakReference<>(cache);
            }
        }
        return new TokenRefresher(tokenStore, cache, new RetryAction(metricsSink, firebaseMessaging, clockSource, 22), context, scheduledThreadPoolExecutor);
    }
}
