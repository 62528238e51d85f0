/*
 * Only holds the collaborators handed to its constructor, in public final fields. It has no
 * methods, so nothing in this class reads or combines them.
 */
package app.core;

import android.content.Context;
import com.jalsavik.aegissole.core.offline.OfflineEntitlementStore;

/**
 * Built by ServiceFactory (id 42) with the constructor it calls, and nothing more yet.
 */
public final class OfflineManager {
    /**
     * A single instance, created when the class loads; Companion's private constructor keeps this
     * field the only instance there is.
     */
    public static final Companion Companion = new Companion();

    public final Context context;
    public final ControlPlaneApi controlPlaneApi;
    public final SessionManager sessionManager;
    public final SettingsStore settingsStore;
    public final OfflineQueue offlineQueue;
    public final OfflineEntitlementStore offlineStore;
    public final ServerTimeTracker serverTimeTracker;
    public final NetworkPolicy networkPolicy;

    /**
     * Each argument is stored as given; nothing is checked for null.
     */
    public OfflineManager(Context context, ControlPlaneApi controlPlaneApi, SessionManager sessionManager, SettingsStore settingsStore, OfflineQueue offlineQueue, OfflineEntitlementStore offlineStore, ServerTimeTracker serverTimeTracker, NetworkPolicy networkPolicy) {
        this.context = context;
        this.controlPlaneApi = controlPlaneApi;
        this.sessionManager = sessionManager;
        this.settingsStore = settingsStore;
        this.offlineQueue = offlineQueue;
        this.offlineStore = offlineStore;
        this.serverTimeTracker = serverTimeTracker;
        this.networkPolicy = networkPolicy;
    }

    /** The class's companion; ServiceFactory reads it before building one. */
    public static final class Companion {
        private Companion() {
        }
    }
}
