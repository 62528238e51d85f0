package app.core;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import android.app.Application;

import com.jalsavik.aegissole.core.update.UpdateManifest;

/**
 * Exposes routing, update, push and diagnostics state to the UI.
 */
public final class AegisMainViewModel extends ScopedViewModel {
    public final RoutingSettings routingSettings;
    public final CoroutineOwner appUpdateManager;
    public final DiagnosticRecorder diagnosticRecorder;
    public final PushRegistrar pushNotificationManager;
    public final TunnelManager tunnelManager;
    public final TelemetryUploader residentialTelemetry;
    public final MutableStateFlow diagnosticsEnabledState;
    public final StateFlow diagnosticsEnabledFlow;

    public final MutableStateFlow autoUpdateState;
    public final StateFlow autoUpdateFlow;

    public final AppRepository eventChannel;
    public final AppRepository eventFlow;
    public final MutableStateFlow pushState;
    public final StateFlow routingMode;
    public final StateFlow routingEnabled;
    public final StateFlow updateState;
    public final MutableStateFlow updateRequestedState;
    public final StateFlow updateRequestedFlow;

    public final AppRepository updateEvents;
    public final AppRepository updateEventsFlow;
    public final ManifestCache autoUpdateRequest;
    private static final Companion Companion = new Companion();
    private static final String DIAG_PREFS = "aegis_diagnostics";
    private static final String DIAG_KEY = "aegis_diagnostics_enabled";

    public AegisMainViewModel(Application application, RoutingSettings routingSettings, CoroutineOwner appUpdateManager,
                              DiagnosticRecorder diagnosticRecorder, PushRegistrar pushNotificationManager,
                              TunnelManager tunnelManager, TelemetryUploader residentialTelemetry) {
        super();
        Intrinsics.checkNotNullParameter(routingSettings, "routingSettings");
        Intrinsics.checkNotNullParameter(appUpdateManager, "appUpdateManager");
        Intrinsics.checkNotNullParameter(diagnosticRecorder, "diagnosticRecorder");
        Intrinsics.checkNotNullParameter(pushNotificationManager, "pushNotificationManager");
        Intrinsics.checkNotNullParameter(tunnelManager, "tunnelManager");
        Intrinsics.checkNotNullParameter(residentialTelemetry, "residentialTelemetry");
        this.routingSettings = routingSettings;
        this.appUpdateManager = appUpdateManager;
        this.diagnosticRecorder = diagnosticRecorder;
        this.pushNotificationManager = pushNotificationManager;
        this.tunnelManager = tunnelManager;
        this.residentialTelemetry = residentialTelemetry;

        // Diagnostics are on unless the stored preference says otherwise.
        diagnosticsEnabledState = StateFlowKt.MutableStateFlow(application.getSharedPreferences(DIAG_PREFS, 0).getBoolean(DIAG_KEY, true));
        diagnosticsEnabledFlow = FlowKt.asStateFlow(diagnosticsEnabledState);
        autoUpdateState = StateFlowKt.MutableStateFlow(false);
        autoUpdateFlow = FlowKt.asStateFlow(autoUpdateState);
        // The arguments 1 and 5 are passed unchanged to create; eventFlow is the same object as
        // eventChannel.
        eventChannel = SharedFlowFactory.create(1, 5, null);
        eventFlow = eventChannel;

        pushState = pushNotificationManager.stateHolder;

        // Before routingSettings emits, the flows fall back to Smart mode and enabled set to true.
        routingMode = FlowUtils.stateIn(routingSettings.modeFlow, CoroutineScopes.scopeOf(this), SharingPolicies.of(2), ResultItem.Smart);
        routingEnabled = FlowUtils.stateIn(routingSettings.enabledFlow, CoroutineScopes.scopeOf(this), SharingPolicies.of(2), true);

        updateState = appUpdateManager.updateStateView;
        updateRequestedState = StateFlowKt.MutableStateFlow(false);
        updateRequestedFlow = FlowKt.asStateFlow(updateRequestedState);

        updateEvents = SharedFlowFactory.create(1, 5, null);
        updateEventsFlow = updateEvents;
        autoUpdateRequest = new ManifestCache();

        // Startup work runs in the view model's scope, so it ends when that scope is cancelled.
        BuildersKt.launch(CoroutineScopes.scopeOf(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ViewModelStartupTask(this, null));
    }

    /**
     * Drops the pending auto-update when there is no manifest or the request no longer matches the
     * current one.
     */
    public static void checkUpdateManifest(AegisMainViewModel viewModel, long now) {
        UpdateState current = (UpdateState) ((MutableStateFlow) viewModel.appUpdateManager.updateStateView.stateFlow)
                .getValue();
        UpdateManifest currentManifest = manifestOf(current);
        if (currentManifest == null || !viewModel.autoUpdateRequest.isFresh(now, currentManifest)) {
            viewModel.cancelAutoUpdate(now, null);
        }
    }

    /**
     * Returns the manifest of any state that carries one, and null for idle, checking and
     * up-to-date.
     */
    public static UpdateManifest manifestOf(UpdateState state) {
        if (state instanceof AvailableState) {
            return ((AvailableState) state).manifest;
        } else if (state instanceof ForcedState) {
            return ((ForcedState) state).manifest;
        } else if (state instanceof BusyState) {
            return ((BusyState) state).manifest;
        } else if (state instanceof DownloadingState) {
            return ((DownloadingState) state).manifest;
        } else if (state instanceof FailedState) {
            return ((FailedState) state).manifest;
        } else if (state instanceof UpdateFailure) {
            return ((UpdateFailure) state).manifest;
        } else if (!Intrinsics.areEqual(state, IdleUpdateState.INSTANCE) && !Intrinsics.areEqual(state, CheckingState.INSTANCE) && !Intrinsics.areEqual(state, UpToDateState.INSTANCE)) {
            // Any other state type is not expected and throws.
            throw new BadStateException(0);

        } else {
            return null;
        }
    }

    /**
     * Clears the pending request unconditionally and resets the requested flag.
     */
    public final void consumeAutoUpdateRequest() {
        Logger2 logger = Logs.LOGGER;
        logger.setTag("Aegis.Lifecycle");
        logger.d("Settings auto-update request consumed");
        autoUpdateRequest.pendingCheck = null;
        updateRequestedState.getClass();
        updateRequestedState.compareAndSet(null, false);
    }

    public final void cancelAutoUpdate(long requestId, UpdateStatus status) {
        PendingCheck pendingCheck = (PendingCheck) this.autoUpdateRequest.pendingCheck;
        // Only the request with a matching id is cancelled, so an older id cannot cancel a newer
        // request.
        if (pendingCheck != null && pendingCheck.requestId == requestId) {
            this.autoUpdateRequest.pendingCheck = null;
            this.updateRequestedState.getClass();
            this.updateRequestedState.compareAndSet(null, false);
            // A null status cancels without emitting an event.
            if (status != null) {
                this.updateEvents.send(status);
            }
        }
    }
}
