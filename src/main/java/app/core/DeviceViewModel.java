package app.core;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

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

        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshAction(this, operation, null));
    }


    /** The rename under way or failed (a DeviceOperationEvent), null when none: one at a time. */
    public final MutableStateFlow operationFlow = StateFlowFactory.create(null);

    /**
     * Renames a device to the trimmed name (the rename dialog's save, ConnectActionRequest case 2); a rename
     * already under way keeps the operation slot.
     */
    public final void rename(String deviceId, String name) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        String newName = name.trim();
        long requestId = ++lastRefresh;
        operationFlow.compareAndSet(null, new DeviceOperationEvent(deviceId, DeviceOperation.Renaming));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RenameCoroutine(this, deviceId, newName, requestId, null));
    }
}
