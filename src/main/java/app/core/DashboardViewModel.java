/*
 * Builds the dashboard's observable state from injected managers inside this view model's
 * coroutine scope. Auth state, session owner and points balance are exposed as the managers
 * provide them. ownersState combines the deduplicated session-owner stream with the subscription
 * revision flow through an EntitlementTransform. devicesState takes each combination of that owner
 * stream and the local pointsFlow and hands it to a ServerListBuilder wrapping the device fetch.
 */
package app.core;

import kotlinx.coroutines.flow.StateFlow;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public final class DashboardViewModel extends BaseViewModel {
    public final PointsRepository pointsManager;
    public final MutableFlowValue pointsFlow;
    public final StateFlow ownersState;
    public final StateFlow sessionOwnerState;
    public final StateFlow authState;
    public final StateFlow devicesState;
    public final StateFlow pointsState;

    public DashboardViewModel(AuthManager authManager, LocalStore sessionOwner, EntitlementManager subscriptionManager, PointsRepository pointsManager, DeviceService deviceService, DeviceIdentity deviceIdentity) {
        super();
        Intrinsics.checkNotNullParameter(authManager, "authManager");
        Intrinsics.checkNotNullParameter(sessionOwner, "sessionOwner");
        Intrinsics.checkNotNullParameter(subscriptionManager, "subscriptionManager");
        Intrinsics.checkNotNullParameter(pointsManager, "pointsManager");
        Intrinsics.checkNotNullParameter(deviceService, "deviceService");
        Intrinsics.checkNotNullParameter(deviceIdentity, "deviceIdentity");
        this.pointsManager = pointsManager;
        this.authState = authManager.authStateView;
        this.sessionOwnerState = sessionOwner.ownerState;
        this.pointsState = pointsManager.balanceState;
        // Starts at 0L and is one of the two inputs of the refresh flow below, so a new value here
        // is how the device list is driven to rebuild.
        this.pointsFlow = StateFlowFactory.create(0L);
        // distinctUntilChanged drops repeated owner values, so neither ownersState nor the device
        // refresh reruns for an owner that has not changed. Both consumers share this one stream.
        Flow2 ownersFlow = Builders.distinctUntilChanged(new ModeFlowCollector(this.sessionOwnerState, 12));
        EntitlementTransform entitlementTransform = new EntitlementTransform(5, null, subscriptionManager);
        // Bound to this view model's scope with start policy 3 and an initial value of null, so
        // collectors see null until the first combined value arrives.
        this.ownersState = Builders.stateIn(new CombinedFlow(ownersFlow, subscriptionManager.revisionFlow, entitlementTransform), CoroutineScopes.of(this), StartPolicies.create(3), null);
        DeviceFetchBlock fetchDevices = new DeviceFetchBlock(sessionOwner, deviceService, deviceIdentity, null);
        Intrinsics.checkNotNullParameter(ownersFlow, "owners");
        PairCombiner pairCombiner = new PairCombiner(3, null, 1);
        // Pairs the latest owner with the latest pointsFlow value; a change in either input
        // produces a new pair for the device fetch.
        CombinedFlow refreshFlow = new CombinedFlow(ownersFlow, this.pointsFlow, pairCombiner);
        ServerListBuilder serverListBuilder = new ServerListBuilder(fetchDevices, null);
        int concurrency = FlowDefaults.concurrency;
        // Uses the same scope, start policy and null initial value as ownersState, so devicesState
        // also reads null before the first fetch completes.
        this.devicesState = Builders.stateIn(new LatestTransformFlow(serverListBuilder, refreshFlow, EmptyCoroutineContext.INSTANCE, -2, BufferOverflow.SUSPEND), CoroutineScopes.of(this), StartPolicies.create(3), null);
    }
}
