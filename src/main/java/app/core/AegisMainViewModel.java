/*
 * Holds the main screen's state as flows and passes user actions on to the injected services. The
 * constructor stores the services and takes the chronic monitor from the application's component.
 * It reads the stored diagnostics switch, which defaults to on, and turns the routing settings
 * flows into eagerly shared state flows. Last, it launches a startup task. A pending auto-update
 * request lives in autoUpdateRequest and is mirrored by updateRequestedState;
 * consumeAutoUpdateRequest and cancelAutoUpdate clear both together. Issue reports go through
 * submitIssueReport, which claims reportSendingState, and issueReportFinished, which releases it.
 */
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

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlin.NoWhenBranchMatchedException;

import com.jalsavik.aegissole.core.update.UpdateManifest;

public final class AegisMainViewModel extends ViewModel {
    public final RoutingSettings routingSettings;
    public final UpdateCoordinator appUpdateManager;
    public final DiagnosticRecorder diagnosticRecorder;
    public final PushRegistrar pushNotificationManager;
    public final TunnelManager tunnelManager;
    public final TelemetryUploader residentialTelemetry;
    /**
     * Seeded in the constructor from the diagnostics preferences, true when nothing is stored.
     * setDiagnosticsEnabled writes it, and submitIssueReport refuses to start while it is false.
     */
    public final MutableStateFlow diagnosticsEnabledState;
    public final StateFlow diagnosticsEnabledFlow;
    /** The "report a problem" request: idle, sending, sent or failed (the report carries its support id to the control plane). */
    public final MutableStateFlow<IssueReportState> issueReportState = StateFlowKt.MutableStateFlow(IssueReportState.Idle.INSTANCE);
    public final StateFlow<IssueReportState> issueReport = FlowKt.asStateFlow(issueReportState);
    /** True while a report is being sent (the settings card's "sending" subtitle; no second report meanwhile). */
    public final MutableStateFlow<Boolean> reportSendingState = StateFlowKt.MutableStateFlow(false);
    public final StateFlow<Boolean> reportSending = FlowKt.asStateFlow(reportSendingState);

    public final MutableStateFlow autoUpdateState;
    public final StateFlow autoUpdateFlow;

    /**
     * No replay and one buffer slot, with SUSPEND on overflow: emit waits when the slot is full,
     * while tryEmit returns false instead. eventFlow is this same object, so anyone holding
     * eventFlow can also emit.
     */
    public final MutableSharedFlow eventChannel;
    public final MutableSharedFlow eventFlow;
    public final MutableStateFlow pushState;
    public final StateFlow routingMode;
    public final StateFlow routingEnabled;
    public final StateFlow updateState;
    /**
     * True while an auto-update request is pending. Every place that clears
     * autoUpdateRequest.pendingCheck also sets this back to false, so the two stay in step.
     */
    public final MutableStateFlow updateRequestedState;
    public final StateFlow updateRequestedFlow;

    /**
     * cancelAutoUpdate emits here with tryEmit, which never suspends. With no collector, the
     * status is not kept, because replay is 0. When a slow collector leaves the one slot full, the
     * status is dropped.
     */
    public final MutableSharedFlow updateEvents;
    public final MutableSharedFlow updateEventsFlow;
    public final AutoUpdateRequest autoUpdateRequest;
    /** The chronic degradation monitor, whose opt-in follows the diagnostics switch. */
    private final ChronicMonitor chronicMonitor;
    private static final Companion Companion = new Companion();
    /**
     * The preferences file and key whose stored boolean seeds diagnosticsEnabledState.
     */
    private static final String DIAG_PREFS = "aegis_diagnostics";
    private static final String DIAG_KEY = "aegis_diagnostics_enabled";

    public AegisMainViewModel(Application application, RoutingSettings routingSettings, UpdateCoordinator appUpdateManager,
                              DiagnosticRecorder diagnosticRecorder, PushRegistrar pushNotificationManager,
                              TunnelManager tunnelManager, TelemetryUploader residentialTelemetry) {
        super();
        // Each injected service is null-checked, and a null one throws before any field is
        // assigned.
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
        // These casts require the Application to be the app class and its delegate value to be a
        // ServiceComponent; otherwise construction fails with ClassCastException.
        this.chronicMonitor = (ChronicMonitor) ((ServiceComponent) ((com.jalsavik.aegissole.AegisSoleApp) application).getDelegateValue()).chronicMonitor.get();

        // Mode 0 is private access. A missing key yields true, so diagnostics start enabled on a
        // fresh install.
        diagnosticsEnabledState = StateFlowKt.MutableStateFlow(application.getSharedPreferences(DIAG_PREFS, 0).getBoolean(DIAG_KEY, true));
        diagnosticsEnabledFlow = FlowKt.asStateFlow(diagnosticsEnabledState);
        autoUpdateState = StateFlowKt.MutableStateFlow(false);
        autoUpdateFlow = FlowKt.asStateFlow(autoUpdateState);
        eventChannel = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);
        eventFlow = eventChannel;

        // This is the push manager's own holder, not a copy, so a write through either reference
        // is seen by both.
        pushState = pushNotificationManager.stateHolder;

        // Eagerly starts collecting at construction in viewModelScope and stops when the view
        // model is cleared. Smart is the value until the settings flow first emits.
        routingMode = FlowKt.stateIn(routingSettings.modeFlow, ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(), ResultItem.Smart);
        // Same sharing as routingMode, with true as the value until the first emission.
        routingEnabled = FlowKt.stateIn(routingSettings.enabledFlow, ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(), true);

        updateState = appUpdateManager.updateStateView;
        updateRequestedState = StateFlowKt.MutableStateFlow(false);
        updateRequestedFlow = FlowKt.asStateFlow(updateRequestedState);

        updateEvents = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);
        updateEventsFlow = updateEvents;
        autoUpdateRequest = new AutoUpdateRequest();

        // Launched last, after every field is assigned, because the startup task receives this
        // view model.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ViewModelStartupTask(this, null));
    }

    /**
     * Reads the update manager's current state. If that state carries no manifest (idle, checking
     * or up to date), or the pending request is not fresh for now and that manifest, it calls
     * cancelAutoUpdate with now as the request id and no status. That call clears only a pending
     * check whose requestId equals now.
     */
    public static void checkUpdateManifest(AegisMainViewModel viewModel, long now) {
        UpdateState current = (UpdateState) viewModel.appUpdateManager.updateStateView
                .getValue();
        UpdateManifest currentManifest = manifestOf(current);
        if (currentManifest == null || !viewModel.autoUpdateRequest.isFresh(now, currentManifest)) {
            viewModel.cancelAutoUpdate(now, null);
        }
    }

    /**
     * Each state type that carries a manifest returns it. The three singleton states return null.
     * Any other state throws NoWhenBranchMatchedException, so a new UpdateState subtype must get a
     * branch here.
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
            throw new NoWhenBranchMatchedException();

        } else {
            return null;
        }
    }

    /**
     * Unlike cancelAutoUpdate, this clears the pending check whatever its id. The tag is set on
     * the shared logger just before the debug line so that line is filed under lifecycle.
     */
    public final void consumeAutoUpdateRequest() {
        LogTree logger = Logs.LOGGER;
        logger.setTag("Aegis.Lifecycle");
        logger.d("Settings auto-update request consumed");
        autoUpdateRequest.pendingCheck = null;
        updateRequestedState.getClass();
        updateRequestedState.setValue(false);
    }

    /**
     * Acts only when a pending check exists with a matching id, so a stale id cannot clear a newer
     * request. Example: with pending id 7, cancelAutoUpdate(5, s) does nothing;
     * cancelAutoUpdate(7, s) clears the check, sets the flag false and emits s.
     */
    public final void cancelAutoUpdate(long requestId, UpdateStatus status) {
        PendingCheck pendingCheck = (PendingCheck) this.autoUpdateRequest.pendingCheck;
        if (pendingCheck != null && pendingCheck.requestId == requestId) {
            this.autoUpdateRequest.pendingCheck = null;
            this.updateRequestedState.getClass();
            this.updateRequestedState.setValue(false);
            if (status != null) {
                this.updateEvents.tryEmit(status);
            }
        }
    }

    /**
     * The diagnostics switch: kept in the diagnostics preferences, then the recorder (off drops its
     * buffered events and cancels its uploads), the switch's state, and last the tunnel service in the
     * :tunnel process (message 6, or the SET_DIAGNOSTICS_CONSENT intent while it is not bound), which keeps
     * it in its own preferences; the chronic monitor's opt-in follows it (off through LockedFlagSetter).
     */
    public final void setDiagnosticsEnabled(boolean enabled) {
        Logs.tag("Aegis.Lifecycle").d("Settings UI: setDiagnosticsEnabled(%s)", enabled);
        diagnosticRecorder.setEnabled(enabled);
        diagnosticsEnabledState.setValue(enabled);
        DiagnosticsConsent.handOn(tunnelManager, enabled);
        // The monitor's consent change is a suspending call, so it runs in viewModelScope. It may
        // finish after this method returns, and it is cancelled if the view model is cleared
        // first.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> chronicMonitor.setConsent(enabled, continuation));
    }

    /**
     * "Report a problem": sends one user report (DiagnosticRecorder's UserReport trigger, with the
     * buffered events and a support id) while diagnostics are on and no report is being sent.
     */
    public final void submitIssueReport() {
        // compareAndSet checks and claims the flag in one atomic step, so two quick taps start
        // only one job. When diagnostics are off, the method returns before claiming, and every
        // state stays as it was.
        if (!((Boolean) diagnosticsEnabledState.getValue()) || !reportSendingState.compareAndSet(false, true)) {
            return;
        }
        issueReportState.setValue(IssueReportState.Sending.INSTANCE);
        // reportSendingState stays true, blocking further reports, until issueReportFinished is
        // called.
        IssueReportJob.start(this);
    }

    /** The report job's end: the sent or failed state, and the card takes a new report again. */
    final void issueReportFinished(IssueReportState result) {
        // The result is published before the flag is released, so the card shows the outcome
        // before it accepts a new report.
        issueReportState.setValue(result);
        reportSendingState.setValue(false);
    }

    private static final class Companion {
    }
}
