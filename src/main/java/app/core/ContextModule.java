/*
 * The constructor assigns its single argument to both final fields, so neither can differ from the
 * other or change afterwards.
 */
package app.core;

import android.content.Context;

/**
 * Holds the application context for the singleton component. ServiceFactory reads it as applicationContext,
 * ServiceFactory2 as context; both are the same object.
 */
public final class ContextModule {
    public final Context applicationContext;
    public final Context context;

    public ContextModule(Context applicationContext) {
        this.applicationContext = applicationContext;
        this.context = applicationContext;
    }
}
