/*
 * Stores five collaborators in public final fields, each set once by the constructor.
 */
package app.core;

import android.content.Context;
import dagger.internal.DelegateFactory;

/**
 * Built by ServiceFactory (id 24) with the constructor it calls, and nothing more yet.
 * The session manager comes as a provider: the session manager itself takes a provider of this class.
 */
public final class RatingManager {
    public final Context context;
    public final ControlPlaneApi controlPlaneApi;
    public final AnalyticsTracker analyticsTracker;
    public final AppEventBus appEventBus;
    /**
     * A Dagger DelegateFactory standing in for the session manager; its get() yields the instance
     * only after the graph has set the delegate, so it must not be called during construction.
     */
    public final DelegateFactory sessionManager;

    public RatingManager(Context context, ControlPlaneApi controlPlaneApi, AnalyticsTracker analyticsTracker, AppEventBus appEventBus, DelegateFactory sessionManager) {
        this.context = context;
        this.controlPlaneApi = controlPlaneApi;
        this.analyticsTracker = analyticsTracker;
        this.appEventBus = appEventBus;
        this.sessionManager = sessionManager;
    }
}
