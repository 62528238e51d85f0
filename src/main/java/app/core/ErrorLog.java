/*
 * Holds the Context and AnalyticsTracker given to its constructor in public final fields, fixed
 * for the object's whole lifetime.
 */
package app.core;

import android.content.Context;

/**
 * Built by ServiceFactory (id 28) with the constructor it calls, and nothing more yet.
 */
public final class ErrorLog {
    public final Context context;
    public final AnalyticsTracker analyticsTracker;

    public ErrorLog(Context context, AnalyticsTracker analyticsTracker) {
        this.context = context;
        this.analyticsTracker = analyticsTracker;
    }
}
