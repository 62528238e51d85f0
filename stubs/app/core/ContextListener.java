package app.core;

import android.content.Context;

/**
 * Stand-in: androidx.navigation's ActivityNavigator, the navigator for activity destinations; it
 * keeps its context. The app declares no activity destination.
 */
public final class ContextListener {
    public final Context context;

    /**
     * Keeps only the context; ActivityNavigator's navigate and createDestination do not exist
     * here.
     */
    public ContextListener(Context context) {
        this.context = context;
    }
}
