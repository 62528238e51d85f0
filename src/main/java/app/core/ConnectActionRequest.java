/*
 * Runs one of several unrelated actions chosen by variant, with the four Object slots cast to
 * whatever that action expects; invoke simply forwards to now. Variant 0 validates a presented
 * token, refreshes a carrier controller's cached token and restarts it, then reports a ProbeResult
 * to a callback. Variants 1 to 3 launch revoke, rename and share coroutines, and 4 to 7 stop,
 * dial, check or disconnect tunnel sessions. Variant 8 handles the smart-pick choice, and every
 * other value moves a WorkSpec to the foreground. Each construction site must supply slot types
 * matching its variant, since a mismatch fails with ClassCastException when now runs.
 */
package app.core;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import androidx.lifecycle.ViewModelKt;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.work.impl.foreground.SystemForegroundService;

import com.jalsavik.aegissole.Closer;
import com.jalsavik.aegissole.core.network.Device;
import com.jalsavik.aegissole.core.tunnel.TunnelVpnService;

import java.util.Arrays;
import java.util.UUID;

public final class ConnectActionRequest implements Clock3, zR {
    /**
     * Selects the branch of now(); values outside 0 to 8 fall to the foreground-work branch.
     */
    public final int variant;
    /**
     * Slots whose types depend on variant; each case casts them as it needs.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ConnectActionRequest(Object first, Object second, Object third, Object fourth, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return now();
    }

    @Override
    public final Object now() {
        // Only variant 6 uses this, as its returned Boolean.
        boolean matches = true;
        switch (this.variant) {
            case 0: {
                final CarrierController carrierController = (CarrierController) this.second;
                final PortRange portRange = carrierController.token;
                ProbeResult probeResult = ProbeResult.NOT_APPLICABLE;
                // NOT_APPLICABLE is reported when the controller has no port range or its tag
                // differs from the one captured in fourth.
                if (portRange != null && Intrinsics.areEqual(carrierController.tag, (String) this.fourth)) {
                    final Token token = (Token) this.third;
                    final byte[] bytes = token.bytes;
                    // A token that fails attestation, or fails leaseOutlasts with a 60-second
                    // margin on clock, reports EXPIRED and leaves the cache untouched.
                    if (Closer.isValidAttestation(bytes, null)) {
                        final StartupValueProvider clock = carrierController.clock;
                        if (Closer.leaseOutlasts(bytes, ((Number) clock.now()).doubleValue(), 60.0)) {
                            final long leaseSeconds = Closer.readLeaseSeconds(bytes);
                            final CachedResult carrierToken = carrierController.carrierToken;
                            probeResult = ProbeResult.UNCHANGED;
                            byte[] cachedBytes;
                            // Replace the cached token when it is missing, about to expire, or superseded by a longer lease.
                            if (carrierToken == null
                                    || !Closer.leaseOutlasts(cachedBytes = carrierToken.bytes, ((Number) clock.now()).doubleValue(), 60.0)
                                    || !Arrays.equals(cachedBytes, bytes) && leaseSeconds > carrierToken.leaseSeconds + 60.0) {
                                // A different token replaces a still-valid cached one only when
                                // its lease is more than 60 seconds longer: with a cached lease of
                                // 1000, 1050 keeps the cache (UNCHANGED) and 1061 replaces it.
                                // Identical token bytes never replace a still-valid entry.
                                int port = token.port;
                                int portCount;
                                // The token's port is used only if it lies in 1 to 65535,
                                // portCount is at least 1, and the range starting there ends at or
                                // below 65535; port 65530 with portCount 10 would end at 65539, so
                                // defaultPort is used instead.
                                if (1 > port || port >= 65536 || (portCount = portRange.portCount) < 1
                                        || portCount + port - 1 > 65535) {
                                    port = portRange.defaultPort;
                                }
                                carrierController.carrierToken = new CachedResult(bytes, leaseSeconds, port);
                                // A fresh token clears the failure count and cancels any scheduled
                                // install before the controller restarts.
                                carrierController.failureCount = 0;
                                final ScheduledJob pendingInstall = carrierController.pendingInstall;
                                if (pendingInstall != null) {
                                    carrierController.pendingInstall = null;
                                    carrierController.tunnel.cancel(pendingInstall.id);
                                }
                                // Read before start(), so REFRESHING means an install was already
                                // active when the token arrived.
                                final boolean refreshing = carrierController.activeInstall != null;
                                // The ordinal from start maps to the result: 0 keeps UNCHANGED, 1
                                // gives STARTED or REFRESHING, 2 gives START_FAILED, and any other
                                // value throws ParcelReadException.
                                final int ordinal = carrierController.start().ordinal();
                                if (ordinal != 0) {
                                    if (ordinal != 1) {
                                        if (ordinal != 2) {
                                            throw new ParcelReadException(0);
                                        }
                                        probeResult = ProbeResult.START_FAILED;
                                    } else {
                                        probeResult = refreshing ? ProbeResult.REFRESHING : ProbeResult.STARTED;
                                    }
                                }
                            }
                        } else {
                            probeResult = ProbeResult.EXPIRED;
                        }
                    } else {
                        probeResult = ProbeResult.EXPIRED;
                    }
                }
                ((Function1) this.first).invoke(probeResult);
                // The callback in first receives the result on every path that does not throw.
                return UnitMarker.INSTANCE;
            }
            case 1: {
                ((ValueSetter) this.fourth).setValue(null);
                final Device device = (Device) this.second;
                final DeviceCapViewModel subscribeHost = (DeviceCapViewModel) this.first;
                final String deviceId = device.deviceId;
                Intrinsics.checkNotNullParameter(deviceId, "deviceId");
                final MutableStateFlow stateFlow = subscribeHost.getState();
                // A revoke starts only when the state is idle or an error, so a tap while a revoke
                // is running does nothing.
                if (stateFlow.getValue() instanceof RevokeIdle || stateFlow.getValue() instanceof ErrorMarker) {
                    final RevokeInProgress deviceRequest = new RevokeInProgress(deviceId);
                    // The session is captured before launching and handed to RequestRunner along
                    // with the request context in third.
                    final Session auth = subscribeHost.authManager.currentSnapshot();
                    stateFlow.compareAndSet(null, deviceRequest);
                    BuildersKt.launch(ViewModelKt.getViewModelScope(subscribeHost), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new RequestRunner((RequestContext) this.third, subscribeHost, deviceId, auth, deviceRequest).run(scope, continuation));
                }
                return UnitMarker.INSTANCE;
            }
            case 2: {
                final Device device = (Device) this.second;
                // The new name is trimmed before use, so surrounding spaces never reach the view
                // model.
                final String newName = StringsKt.trim((String) ((ValueSetter) this.third).getValue()).toString();
                final DeviceViewModel deviceViewModel = (DeviceViewModel) this.first;
                final String deviceId = device.deviceId;
                Intrinsics.checkNotNullParameter(deviceId, "deviceId");
                Intrinsics.checkNotNullParameter(newName, "newName");
                // Incrementing lastRefresh gives this rename its own request id, which
                // RenameCoroutine receives.
                final long requestId = deviceViewModel.lastRefresh += 1L;
                final DeviceOperation renaming = DeviceOperation.Renaming;
                final DeviceOperationEvent value = new DeviceOperationEvent(deviceId, renaming);
                final MutableStateFlow operationFlow = deviceViewModel.operationFlow;
                operationFlow.getClass();
                operationFlow.compareAndSet(null, value);
                BuildersKt.launch(ViewModelKt.getViewModelScope(deviceViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RenameCoroutine(deviceViewModel, deviceId, newName, requestId, null));
                ((ValueSetter) this.fourth).setValue(null);
                return UnitMarker.INSTANCE;
            }
            case 3: {
                // The job is built on the calling thread and then run in the scope passed in
                // first.
                final ShareChooserJob job = new ShareChooserJob((PairingLauncher) this.second, (Context) this.third, (String) this.fourth);
                BuildersKt.launch((CoroutineScope) this.first, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> job.run(continuation));
                return UnitMarker.INSTANCE;
            }
            case 4: {
                final TunnelManager tunnelManager = (TunnelManager) this.first;
                final Context context = tunnelManager.context;
                // The intent marks the stop as not user-initiated, identifies the owner by hash
                // and generation, and carries a terminal error key; a session id is added only
                // when the connection has one.
                final Intent action = new Intent(context, TunnelVpnService.class).setAction("com.jalsavik.aegissole.DISCONNECT");
                action.putExtra("user_initiated", false);
                final CacheKey ownerKey = ((ActiveConnection) this.second).owner;
                action.putExtra("owner_hash", OwnerHashes.hashOwner(ownerKey.ownerId));
                action.putExtra("owner_generation", ownerKey.generation);
                action.putExtra("terminal_error", "residential.error.exit_unreachable");
                final String sessionId = ((ActiveConnection) this.fourth).sessionId;
                if (sessionId != null) {
                    action.putExtra("session_id", sessionId);
                }
                Object result;
                // A throw from startService is caught as a Result failure and only logged, so this
                // action never propagates it.
                try {
                    result = tunnelManager.context.startService(action);
                } catch (Throwable t) {
                    result = ResultKt.createFailure(t);
                }
                final Throwable exceptionOrNull = (result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null);
                if (exceptionOrNull != null) {
                    Logs.logger.error(exceptionOrNull, "Unable to stop abandoned session");
                }
                return UnitMarker.INSTANCE;
            }
            case 5: {
                final ConnectRequest connectRequest = (ConnectRequest) this.first;
                final long sequence = connectRequest.sequence;
                final TunnelManager tunnelManager = (TunnelManager) this.second;
                final long generation = tunnelManager.generation;
                final ConnectRequest pendingRequest = (ConnectRequest) this.third;
                // A request whose sequence differs from the manager's current generation is stale;
                // its research is cancelled and nothing is dialed.
                if (sequence != generation) {
                    tunnelManager.cancelResearch(pendingRequest);
                    return UnitMarker.INSTANCE;
                }
                final CacheKey cacheKey = (CacheKey) this.fourth;
                // Dialing happens only with a key the manager accepts through events.
                if (cacheKey != null && tunnelManager.events(cacheKey)) {
                    TunnelManager.dialResidential(tunnelManager, pendingRequest, cacheKey);
                    return UnitMarker.INSTANCE;
                }
                // Otherwise the attempt is cancelled, and the tunnel fails closed only if the
                // pending connection still belongs to this request's owner.
                tunnelManager.cancelResearch(pendingRequest);
                if (Intrinsics.areEqual(tunnelManager.pendingConnectionOwner(), connectRequest.owner)) {
                    tunnelManager.failClosed("session changed");
                }
                return UnitMarker.INSTANCE;
            }
            case 6: {
                TunnelManager tunnelManager;
                // True only when the predicate in first holds, the manager accepts the key in
                // third, and the request in fourth is still current; evaluation stops at the first
                // failing check, so later ones are skipped.
                if (!(Boolean) ((Clock3) this.first).now()
                        || !(tunnelManager = (TunnelManager) this.second).events((CacheKey) this.third)
                        || ((ConnectRequest) this.fourth).sequence != tunnelManager.generation) {
                    matches = false;
                }
                return matches;
            }
            case 7: {
                final Long fence = (Long) this.first;
                final TunnelManager tunnelManager = (TunnelManager) this.second;
                // A null fence skips the fence check; otherwise the fence must still be current.
                if (fence == null || tunnelManager.fenceCounter.isCurrent(fence)) {
                    final CacheKey cacheKey = (CacheKey) this.third;
                    if (tunnelManager.events(cacheKey)) {
                        // The state is set to reconnecting before the disconnect message is sent.
                        TunnelManager.applyState$default(tunnelManager, ReconnectingState.INSTANCE, null, false, 14);
                        final Message message = Message.obtain(null, 2);
                        // The bundle marks the disconnect as not user-initiated and carries the
                        // owner generation, plus the session id when present.
                        final Bundle data = new Bundle();
                        data.putBoolean("user_initiated", false);
                        data.putLong("owner_generation", cacheKey.generation);
                        final String sessionId = (String) this.fourth;
                        if (sessionId != null) {
                            data.putString("session_id", sessionId);
                        }
                        message.setData(data);
                        // Without a messenger, or when sending fails, the failure is only logged.
                        final Messenger messenger = tunnelManager.messenger;
                        if (messenger == null) {
                            Logs.logger.info("switchServer: MSG_DISCONNECT failed");
                        } else {
                            try {
                                messenger.send(message);
                            } catch (RemoteException ex) {
                                Logs.logger.error(ex, "IPC send failed");
                                Logs.logger.info("switchServer: MSG_DISCONNECT failed");
                            }
                        }
                    }
                }
                return UnitMarker.INSTANCE;
            }
            case 8:
                // While a manual selection is active the flag in fourth is set to true; otherwise
                // the override is cleared and the callback in second runs.
                if (((ServerListUiState) ((ValueSetter) this.third).getValue()).manualSelection) {
                    ((ValueSetter) this.fourth).setValue(Boolean.TRUE);
                }
                else {
                    ((ServerListViewModel) this.first).clearManualOverride();
                    final Logger2 logger = Logs.logger;
                    logger.setTag("Aegis.ServerList");
                    logger.debug("[serverlist] onUseSmartPick: manual override cleared");
                    ((Clock3) this.second).now();
                }
                return UnitMarker.INSTANCE;
            default: {
                // Reached for every variant outside 0 to 8.
                final ForegroundWorker foregroundWorker = (ForegroundWorker) this.first;
                final UUID uuid = (UUID) this.second;
                final ForegroundSpec foregroundSpec = (ForegroundSpec) this.third;
                final Context context = (Context) this.fourth;
                final String workSpecId = uuid.toString();
                final WorkSpec2 workSpec = foregroundWorker.store.getWorkSpec(workSpecId);
                // A WorkSpec that is missing or already finished cannot go to the foreground, so
                // the call fails with IllegalStateException.
                if (workSpec == null || WorkStates.isFinished(workSpec.state)) {
                    throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                }
                final WorkProcessor processor = foregroundWorker.processor;
                // Under the processor lock the running work moves from runningWorks to
                // foregroundWorks; the wake lock is created and acquired only when none is held.
                synchronized (processor.lock) {
                    androidx.work.Logger.get().debug(WorkProcessor.TAG, "Moving WorkSpec (" + workSpecId + ") to the foreground");
                    // If the work is not running, nothing moves and no service is started here,
                    // but the notify intent below is still sent.
                    final RunningWork runningWork = processor.runningWorks.remove(workSpecId);
                    if (runningWork != null) {
                        if (processor.foregroundLock == null) {
                            final WakeLockSession wakeLock = WakeLockFactory.newWakeLock(processor.context, "ProcessorForegroundLck");
                            (processor.foregroundLock = wakeLock).acquire();
                        }
                        processor.foregroundWorks.put(workSpecId, runningWork);
                        final Intent startIntent = ForegroundIntents.createNotifyIntent(processor.context, LongUtils.toGenerationId(runningWork.workSpec), foregroundSpec);
                        processor.context.startForegroundService(startIntent);
                    }
                }
                final WorkGenerationId generationId = LongUtils.toGenerationId(workSpec);
                final String tag = ForegroundIntents.TAG;
                // Sent outside the lock to SystemForegroundService with the notification, its id,
                // the service type and the work's id and generation.
                final Intent notifyIntent = new Intent(context, SystemForegroundService.class);
                notifyIntent.setAction("ACTION_NOTIFY");
                notifyIntent.putExtra("KEY_NOTIFICATION_ID", foregroundSpec.notificationId);
                notifyIntent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundSpec.foregroundServiceType);
                notifyIntent.putExtra("KEY_NOTIFICATION", foregroundSpec.notification);
                notifyIntent.putExtra("KEY_WORKSPEC_ID", generationId.workSpecId);
                notifyIntent.putExtra("KEY_GENERATION", generationId.generation);
                context.startService(notifyIntent);
                // This branch returns null, unlike the others, which return UnitMarker.INSTANCE
                // or, for variant 6, a Boolean.
                return null;
            }
        }
    }
}
