package app.core;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

/**
 * Exposes device status and last refresh time as state flows; the first refresh starts on
 * construction.
 */
public final class DeviceViewModel extends ViewModel {
    public final DeviceService deviceService;
    public final DeviceIdentity deviceIdentity;
    public final MutableStateFlow statusFlow;
    public final StateFlow status;
    public long refreshCount;
    public final MutableStateFlow lastRefreshFlow;
    public final StateFlow lastRefreshState;

    public long lastRefresh;

    public DeviceViewModel(DeviceService deviceService, DeviceIdentity deviceIdentity) {
        super();
        Intrinsics.checkNotNullParameter(deviceService, "deviceService");
        Intrinsics.checkNotNullParameter(deviceIdentity, "deviceIdentity");
        this.deviceService = deviceService;
        this.deviceIdentity = deviceIdentity;
        this.statusFlow = StateFlowFactory.create(DeviceStatus.Idle);
        this.status = FlowKt.asStateFlow(statusFlow);
        this.lastRefreshFlow = StateFlowFactory.create(null);
        this.lastRefreshState = FlowKt.asStateFlow(lastRefreshFlow);
        // Fields must be set first because refresh reads them.
        refresh();
    }

    public final void refresh() {
        // The operation number lets RefreshAction ignore results from a refresh that a newer one
        // has replaced.
        long operation = ++refreshCount;

        statusFlow.compareAndSet(null, DeviceStatus.Idle);

        BuildersKt.launch(CoroutineScopes.viewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshAction(this, operation, null));
    }
}
