/*
 * Holds a feature's storage, activity tracker, session owner and entitlement manager, and gives
 * the holder a coroutine scope of its own. The constructor rejects null for each of the four with
 * a named parameter error before storing it. The scope combines the dispatcher from
 * DispatcherProvider2 with DefaultDispatchers.DEFAULT. The started flag begins false, and nothing
 * in this class changes it.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds a feature's service and dependencies and owns a scope for the work it launches.
 */
public final class FeatureSessionHolder {
    public final Storage feature;
    public final ActivityTracker service;
    public final SessionOwner sessionOwner;
    public final CoroutineScope2 scope;
    public final EntitlementManager subscriptionManager;
    public boolean started;

    public FeatureSessionHolder(
            ActivityTracker service,
            SessionOwner sessionOwner,
            Storage feature,
            EntitlementManager subscriptionManager,
            Mapper params
    ) {
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(sessionOwner, "sessionOwner");
        Intrinsics.checkNotNullParameter(feature, "feature");
        Intrinsics.checkNotNullParameter(subscriptionManager, "subscriptionManager");
        this.service = service;
        this.sessionOwner = sessionOwner;
        this.feature = feature;
        this.subscriptionManager = subscriptionManager;

        // Scope for work launched by this holder.
        AppDispatcher coroutineDispatcher = DispatcherProvider2.getDispatcher();
        DefaultDispatcher defaultDispatcher = DispatcherProvider.DEFAULT_DISPATCHER;
        // Created once per holder, so separate holders never share a scope.
        this.scope = CompileKt.createScope(ContextFactory.combine(coroutineDispatcher, DefaultDispatchers.DEFAULT));
    }
}
