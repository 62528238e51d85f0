/*
 * Keeps the Context it was constructed with in a public final field; its only other member is
 * DEFAULTS, a single companion instance made when the class loads.
 */
package app.core;

import android.content.Context;

/**
 * Built only by the app component's factory (ServiceFactory id 92), which passes it these dependencies.
 */
public final class PushTokenStore {
    public static final Companion DEFAULTS = new Companion();

    public final Context context;

    public PushTokenStore(Context context) {
        this.context = context;
    }

    /** The class's companion; the factory only touches it. */
    public static final class Companion {
        private Companion() {
        }
    }
}
