package app.core;

import android.content.Context;

/**
 * Built by ServiceFactory (id 25) with the constructor it calls, and nothing more yet.
 */
public final class AnalyticsTracker {
    public final Context context;

    public AnalyticsTracker(Context context) {
        this.context = context;
    }
}
