/*
 * Holds the application context and a preferences handle. The handle starts null because the
 * constructor sets only the context, so the handle must be assigned after construction.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Built by ServiceFactory (id 48) with the constructor it calls. RoutingController (id 34) takes it
 * for its path-quality flags: prefs, when set, holds "aegis_path_quality_stats"; null means off.
 */
public final class LatencyStore {
    public final Context context;
    /**
     * The field is volatile so that a handle written on one thread is seen by readers on other
     * threads without locking.
     */
    public volatile SharedPreferences prefs;

    public LatencyStore(Context context) {
        this.context = context;
    }
}
