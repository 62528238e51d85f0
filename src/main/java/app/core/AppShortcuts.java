/*
 * Stores a context and the app event bus as public final fields, and exposes a companion singleton
 * whose private constructor allows only that one instance.
 */
package app.core;

import android.content.Context;

/**
 * Built only by the app component's factory (ServiceFactory id 90), which passes it these dependencies.
 */
public final class AppShortcuts {
    public static final Companion Companion = new Companion();

    public final Context context;
    public final AppEventBus appEventBus;

    public AppShortcuts(Context context, AppEventBus appEventBus) {
        this.context = context;
        this.appEventBus = appEventBus;
    }

    /** The class's companion; the factory only touches it. */
    public static final class Companion {
        private Companion() {
        }
    }
}
