package com.jalsavik.aegissole.core.intent.pathquality;

import android.content.Context;
import app.core.LatencyStore;

/**
 * Built by ServiceFactory (id 47) with the constructor it calls, and nothing more yet.
 */
public final class PathQualityCoordinator {
    public final Context context;
    public final LatencyStore latencyStore;

    public PathQualityCoordinator(Context context, LatencyStore latencyStore) {
        this.context = context;
        this.latencyStore = latencyStore;
    }
}
