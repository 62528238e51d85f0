/*
 * Stores its collaborators and two pieces of shared state: a per-session entitlement map, starting
 * empty, and a hot flag for expiry enforcement, starting true.
 */
package app.core;

import android.content.Context;
import java.util.concurrent.ConcurrentHashMap;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Built by ServiceFactory (id 33). Holds each account's entitlement as last reported, and whether an
 * entitlement's end time is enforced (on unless switched off); the server catalog's tier locks read
 * both.
 */
public final class SubscriptionManager {
    public final Context context;
    public final ControlPlaneApi controlPlaneApi;
    public final SessionManager sessionManager;
    public final AnalyticsTracker analyticsTracker;
    /**
     * A StateFlow: collectors get the current value at once and then each change, and setting an
     * equal value emits nothing.
     */
    public final MutableStateFlow<Boolean> expiryEnforced = StateFlowKt.MutableStateFlow(Boolean.TRUE);
    private final ConcurrentHashMap<Session, Entitlement> entitlements = new ConcurrentHashMap<>();

    public SubscriptionManager(Context context, ControlPlaneApi controlPlaneApi, SessionManager sessionManager, AnalyticsTracker analyticsTracker) {
        this.context = context;
        this.controlPlaneApi = controlPlaneApi;
        this.sessionManager = sessionManager;
        this.analyticsTracker = analyticsTracker;
    }

    /** The entitlement last reported for owner, or null when none is known. */
    public final Entitlement getEntitlementFor(Session owner) {
        // A plain map read with no lock. ConcurrentHashMap rejects null keys, so a null owner
        // throws NullPointerException instead of returning null.
        return entitlements.get(owner);
    }
}
