/*
 * Keeps the context and settings store it is built with; it has no other behaviour.
 */
package app.core;

import android.content.Context;

/**
 * Built by ServiceFactory (id 13) with the constructor it calls, and nothing more yet.
 */
public final class UsageStore {
    /**
     * The single Companion instance; its constructor is private, so no other can be made.
     */
    public static final Companion Companion = new Companion();

    /**
     * Both fields are final and public, set only by the constructor.
     */
    public final Context context;
    public final SettingsStore settingsStore;

    public UsageStore(Context context, SettingsStore settingsStore) {
        this.context = context;
        this.settingsStore = settingsStore;
    }

    /** The class's companion; ServiceFactory reads it before building one. */
    public static final class Companion {
        private Companion() {
        }
    }
}
