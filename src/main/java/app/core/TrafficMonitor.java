/*
 * Stores the Context it is given and does nothing else. The Companion is a static singleton with a
 * private constructor, so no other Companion instance exists.
 */
package app.core;

import android.content.Context;

/**
 * Built by ServiceFactory (id 17) with the constructor it calls, and nothing more yet.
 */
public final class TrafficMonitor {
    public static final Companion Companion = new Companion();

    public final Context context;

    public TrafficMonitor(Context context) {
        this.context = context;
    }

    /** The class's companion; ServiceFactory reads it before building one. */
    public static final class Companion {
        private Companion() {
        }
    }
}
