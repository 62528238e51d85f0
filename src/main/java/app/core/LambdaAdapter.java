/*
 * Packs many small callbacks into one class, choosing the behaviour by kind and casting the two
 * captured values, first and second, to whatever that kind needs. invoke is the only entry point:
 * it checks and casts its argument, then works with view models, lifecycle owners, state holders,
 * caches or coroutine scopes. Most branches return the unit marker. A few return a disposal handle
 * or a store result instead.
 */
package app.core;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.net.Uri;
import android.net.VpnService;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelKt;

import com.jalsavik.aegissole.AegisSoleApp;
import com.jalsavik.aegissole.core.announcements.ClientAnnouncement;
import com.jalsavik.aegissole.core.notifications.CleanupStore;
import com.jalsavik.aegissole.core.server.ServerConfig;
import com.jalsavik.aegissole.core.tunnel.TunnelVpnService;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Each instance does one fixed job, set by kind at construction; first and second must hold the
 * types that kind's branch casts them to.
 */
public final class LambdaAdapter implements Function1, SuspendFunction1, ValueCallback, BR {
    public final int kind;
    public final Object second;
    public final Object first;

    /**
     * kind selects the branch in invoke; first and second are read only by that branch.
     */
    public LambdaAdapter(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Builds the kind 0 diagnostic forwarder; the application argument is not stored.
     */
    public LambdaAdapter(AegisSoleApp aegisSoleApp, ConnectionQualityMonitor connectionQualityMonitor, TunnelManager tunnelController) {
        this.kind = 0;
        this.first = connectionQualityMonitor;
        this.second = tunnelController;
    }

    @Override
    public final Object invoke(Object obj) {
        // Returned by every branch that has no other result to give.
        UnitMarker unitMarker = UnitMarker.INSTANCE;
        switch (this.kind) {
            case 0:
                ConnectionQualityMonitor connectionQualityMonitor = (ConnectionQualityMonitor) this.first;
                TunnelManager tunnelController = (TunnelManager) this.second;
                DiagnosticEvent diagnosticEvent = (DiagnosticEvent) obj;
                AppCompanion companion = AegisSoleApp.Companion;
                Intrinsics.checkNotNullParameter(diagnosticEvent, "event");
                try {
                    ServerConfig activeServer2 = tunnelController.getActiveServer();
                    // The server id is passed only when an active server exists and is of the
                    // residential kind; otherwise the monitor gets null.
                    connectionQualityMonitor.onEvent(diagnosticEvent, (activeServer2 == null || !activeServer2.isResidentialKind()) ? null : activeServer2.id);
                    return unitMarker;
                } catch (Throwable th) {
                    kotlin.ResultKt.createFailure(th);
                    return unitMarker;
                }
            case 1:
                // Wraps the callback in an observer, attaches it to the owner's lifecycle, and
                // returns a DisposeAction that carries both the owner and the observer.
                Intrinsics.checkNotNullParameter((DisposeScope) obj, "$this$DisposableEffect");
                ObserverAdapter observerAdapter = new ObserverAdapter(0, (Callback) this.second);
                LifecycleOwner lifecycleSource = (LifecycleOwner) this.first;
                lifecycleSource.getLifecycle().addObserver(observerAdapter);
                return new DisposeAction(2, lifecycleSource, observerAdapter);
            case 2:
                ListContentScope lazyListScope = (ListContentScope) obj;
                Intrinsics.checkNotNullParameter(lazyListScope, "$this$LazyColumn");
                ClientAnnouncement clientAnnouncement = (ClientAnnouncement) this.first;
                // The header item is added before the action item, so the list shows them in that
                // order.
                ListContentScope.addItem(lazyListScope, null, new ComposableBlock(-621660367, new AnnouncementHeader(1, clientAnnouncement), true), 3);
                ListContentScope.addItem(lazyListScope, null, new ComposableBlock(-671494630, new AnnouncementAction(0, (Rollout) this.second, clientAnnouncement), true), 3);
                return unitMarker;
            case 3:
                Uri uri = (Uri) obj;
                // A null Uri leaves everything unchanged; otherwise the import runs in the view
                // model's coroutine scope, so it ends when that view model is cleared.
                if (uri != null) {
                    SupportViewModel supportViewModel = (SupportViewModel) this.first;
                    Context context = (Context) this.second;
                    Intrinsics.checkNotNullParameter(context, "context");
                    BuildersKt.launch(ViewModelKt.getViewModelScope(supportViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ImportConfigJob(supportViewModel, context, uri, null));
                }
                return unitMarker;
            case 4:
                // Kinds 4 and 5 register the connection with the token repository's high-priority
                // and low-priority caches respectively.
                Intrinsics.checkNotNullParameter((DatabaseConnection) obj, "_connection");
                ((TokenRepository) this.first).highPriorityCache.register((DatabaseConnection) obj, (ConnectionListener) this.second);
                return unitMarker;
            case 5:
                Intrinsics.checkNotNullParameter((DatabaseConnection) obj, "_connection");
                ((TokenRepository) this.first).lowPriorityCache.register((DatabaseConnection) obj, (Callback2) this.second);
                return unitMarker;
            case 6:
                Intrinsics.checkNotNullParameter((DisposeScope) obj, "$this$DisposableEffect");
                // Same pattern as kind 1, but the observer wraps the VPN view model and the handle
                // also keeps that view model.
                ObserverAdapter observerAdapter2 = new ObserverAdapter(1, (VpnViewModel) this.second);
                LifecycleOwner lifecycleSource2 = (LifecycleOwner) this.first;
                lifecycleSource2.getLifecycle().addObserver(observerAdapter2);
                return new DisposableEffectHandle(lifecycleSource2, observerAdapter2, (VpnViewModel) this.second, 1);
            case 7:
                ResultContract.Result activityResultInfo = (ResultContract.Result) obj;
                Intrinsics.checkNotNullParameter(activityResultInfo, "result");
                StateValue mutableState = (StateValue) this.first;
                Long l = (Long) mutableState.getValue();
                if (l != null) {
                    long longValue = l.longValue();
                    // A result code of -1 is Activity.RESULT_OK, so the activation job learns
                    // whether the permission dialog was accepted.
                    boolean z = activityResultInfo.resultCode == -1;
                    ConnectionCoordinator tunnelActivator = ((VpnViewModel) this.second).connectionCoordinator;
                    BuildersKt.launch(tunnelActivator.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActivateRequestJob(tunnelActivator, z, longValue, null));
                }
                // The pending id is cleared even when it was null, so a repeated result cannot
                // start a second activation.
                mutableState.setValue(null);
                return unitMarker;
            case 8:
                Throwable th2 = (Throwable) obj;
                CacheSync cacheSync = (CacheSync) this.first;
                // Runs on job completion; the throwable is ignored, and a resync job is launched
                // with the finished job.
                BuildersKt.launch(cacheSync.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CacheSyncJob(cacheSync, (Job) this.second, null));
                return unitMarker;
            case 9:
                Throwable th3 = (Throwable) obj;
                DispatchContext dispatchContext = (DispatchContext) this.first;
                // Removes the dispatcher's pending callbacks from the main handler whatever the
                // completion cause.
                dispatchContext.mainHandler.removeCallbacks((TaskDispatcher) this.second);
                return unitMarker;
            case 10:
                Intrinsics.checkNotNullParameter((DisposeScope) obj, "$this$DisposableEffect");
                ObserverAdapter observerAdapter3 = new ObserverAdapter(2, (ObserverTarget) this.second);
                LifecycleOwner lifecycleSource3 = (LifecycleOwner) this.first;
                lifecycleSource3.getLifecycle().addObserver(observerAdapter3);
                // Same observer pattern as kinds 1 and 6, for a generic observer target, with
                // handle tag 3.
                return new DisposableEffectHandle(lifecycleSource3, observerAdapter3, (ObserverTarget) this.second, 3);
            case 11:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "it");
                // Input is capped at 16 characters: an 18-character entry keeps only its first 16.
                if (str.length() > 16) {
                    str = str.substring(0, 16);
                }
                ((StateValue) this.second).setValue(str);
                MutableStateFlow stateFlowHolder = ((SearchHolder) this.first).stateFlow;
                if (stateFlowHolder.getValue() instanceof ErrorState) {
                    // The error is swapped for NoError only when the current state is an error.
                    stateFlowHolder.setValue(NoError.INSTANCE);
                }
                return unitMarker;
            case 12:
                Throwable th4 = (Throwable) obj;
                ((Holder) this.second).getClass();
                ((Mutex) this.first).unlock(null);
                return unitMarker;
            case 13:
                NavOptionsScope navOptionsBuilder = (NavOptionsScope) obj;
                Intrinsics.checkNotNullParameter(navOptionsBuilder, "$this$navOptions");
                NavTransitionOptions options = navOptionsBuilder.options;
                // Enter and exit animations are turned off for every navigation built here, graph
                // or not.
                options.enterAnim = 0;
                options.exitAnim = 0;
                NavNode destination = (NavNode) this.first;
                if (destination instanceof NavNodeGraph) {
                    int i = NavNode.id;
                    Iterator it = InitCallback.hierarchy(destination).iterator();
                    // Nothing more to do when the current destination's parent is part of this graph's hierarchy.
                    while (it.hasNext()) {
                        NavNode node = (NavNode) it.next();
                        NavNode current = ((AppNavigator) this.second).navigator.currentDestination();
                        if (Intrinsics.areEqual(node, current != null ? current.parent : null)) {
                            return unitMarker;
                        }
                    }
                    int i2 = NavNodeGraph.startId;
                    // Keeps the back-stack entries that pass MappingFunction(3) and walks to the
                    // last one; an empty result throws NoSuchElementException.
                    Iterator it2 = SequencesKt.filter(((AppNavigator) this.second).navigator.backStack(), (Function1) new MappingFunction(3)).iterator();
                    if (!it2.hasNext()) {
                        throw new NoSuchElementException("Sequence is empty.");
                    }
                    Object next = it2.next();
                    while (it2.hasNext()) {
                        next = it2.next();
                    }
                    // Pops back to that last matching entry but keeps it on the stack.
                    navOptionsBuilder.popUpToId = ((NavNode) next).entry.caseId;
                    navOptionsBuilder.popUpToInclusiveFlag = false;
                    NavOptionsHolder popUpTo = new NavOptionsHolder();
                    popUpTo.saveState = true;
                    // The inclusive flag is then taken from the holder's default, and the popped
                    // state is saved.
                    navOptionsBuilder.popUpToInclusiveFlag = popUpTo.inclusive;
                    navOptionsBuilder.popUpToSaveStateFlag = popUpTo.saveState;
                    return unitMarker;
                }
                return unitMarker;
            case 14:
                DisposeScope disposeScope = (DisposeScope) obj;
                // Returns a disposal action that captures the state holder and reducer.
                return new DisposeAction(7, (StateHolder) this.first, (Reducer) this.second);
            case 15:
                DisposeScope disposeScope2 = (DisposeScope) obj;
                ((AppNavigator) this.first).getClass();
                LifecycleOwner lifecycleSource4 = (LifecycleOwner) this.second;
                Intrinsics.checkNotNullParameter(lifecycleSource4, "owner");
                RouteController navigatorImpl = ((AppNavigator) this.first).navigator;
                navigatorImpl.getClass();
                // Rebinding happens only when the owner changes, so the shared observer is never
                // added to the same lifecycle twice.
                if (!lifecycleSource4.equals(navigatorImpl.currentOwner)) {
                    LifecycleOwner lifecycleSource5 = navigatorImpl.currentOwner;
                    ObserverAdapter observerAdapter4 = navigatorImpl.observer;
                    // The observer is detached from the previous owner first, so it never listens
                    // to two lifecycles at once.
                    if (lifecycleSource5 != null) {
                        Lifecycle lifecycleTracker = lifecycleSource5.getLifecycle();
                        if (lifecycleTracker != null) {
                            lifecycleTracker.removeObserver(observerAdapter4);
                        }
                    }
                    navigatorImpl.currentOwner = lifecycleSource4;
                    lifecycleSource4.getLifecycle().addObserver(observerAdapter4);
                }
                // The owner stays attached after disposal; the returned handle is a no-op.
                return new NoOpHandle(2);
            case 16:
                Boolean bool = (Boolean) obj;
                // The two states always receive opposite values: true sets the first to true and
                // the second to false.
                boolean booleanValue = bool;
                ((StateValue) this.first).setValue(bool);
                ((StateValue) this.second).setValue(Boolean.valueOf(!booleanValue));
                return unitMarker;
            case 17:
                CleanupStore cleanupStore = (CleanupStore) obj;
                Intrinsics.checkNotNullParameter(cleanupStore, "$this$withCleanupStore");
                String str2 = (String) this.first;
                Intrinsics.checkNotNullParameter(str2, "ownerHash");
                // Applies the set filter to the entry for this owner hash and returns the store's
                // result.
                return cleanupStore.update(str2, new SetFilter((Set) this.second, 1));
            case 18:
                CleanupStore cleanupStore2 = (CleanupStore) obj;
                Intrinsics.checkNotNullParameter(cleanupStore2, "$this$withCleanupStore");
                // Removes the given set of keys under the captured owner key, returning the
                // store's result.
                return cleanupStore2.remove((String) this.first, (Set) this.second);
            case 19:
                CleanupStore cleanupStore3 = (CleanupStore) obj;
                Intrinsics.checkNotNullParameter(cleanupStore3, "$this$withCleanupStore");
                String str3 = (String) this.first;
                // Deletes the entry keyed by the session's owner hash and the captured string.
                return cleanupStore3.delete(((Session) this.second).ownerHash, str3, null);
            case 20:
                String str4 = (String) obj;
                Intrinsics.checkNotNullParameter(str4, "it");
                // Input is capped at 32 characters, and a shown error drops back to idle as soon
                // as the text changes.
                if (str4.length() > 32) {
                    str4 = str4.substring(0, 32);
                }
                ((StateValue) this.second).setValue(str4);
                MutableStateFlow stateFlowHolder2 = ((RedeemViewModel) this.first).stateFlow;
                if (stateFlowHolder2.getValue() instanceof ErrorResult) {
                    stateFlowHolder2.setValue(RedeemIdle.INSTANCE);
                }
                return unitMarker;
            case 21:
                OptionKind optionKind = (OptionKind) obj;
                Intrinsics.checkNotNullParameter(optionKind, "kind");
                // Focus is cleared before the callback runs, so any open keyboard or focused field
                // is dismissed first.
                FocusManager.clearFocus((FocusManager) this.first);
                ((Function1) this.second).invoke(optionKind);
                return unitMarker;
            case 22:
                ResultContract.Result activityResultInfo2 = (ResultContract.Result) obj;
                Intrinsics.checkNotNullParameter(activityResultInfo2, "result");
                StateValue mutableState2 = (StateValue) this.second;
                LanguageOption languageOption = (LanguageOption) mutableState2.getValue();
                // The pending option is cleared before checking the result, so it is used at most
                // once whatever the outcome.
                mutableState2.setValue(null);
                // The request starts only on RESULT_OK with a pending option and when
                // VpnService.prepare returns null, which means VPN permission is already granted.
                if (activityResultInfo2.resultCode == -1 && languageOption != null && VpnService.prepare(((ResidentialPickerViewModel) this.first).tunnelManager.context) == null) {
                    ((ResidentialPickerViewModel) this.first).startResidentialRequest((String) languageOption.first, (String) languageOption.second);
                } else {
                    MutableStateFlow stateFlowHolder3 = ((ResidentialPickerViewModel) this.first).cancelState;
                    PickerErrorState residentialError = new PickerErrorState("residential.error.unavailable");
                    stateFlowHolder3.getClass();
                    // compareAndSet from null writes the error only when no cancel state is
                    // present, so an existing one is kept.
                    stateFlowHolder3.compareAndSet(null, residentialError);
                }
                return unitMarker;
            case 23:
                ServerConfig serverConfig = (ServerConfig) obj;
                // Selection goes to the server list view model.
                Intrinsics.checkNotNullParameter(serverConfig, "server");
                ((ServerListViewModel) this.first).selectServer(serverConfig);
                ((Clock3) this.second).now();
                return unitMarker;
            case 24:
                String str5 = (String) obj;
                Intrinsics.checkNotNullParameter(str5, "message");
                ReportMessageJob reportMessageJob = new ReportMessageJob((NK0) this.second, str5, null);
                // Reporting runs as a coroutine in the captured scope, so invoke returns without
                // waiting for it.
                BuildersKt.launch((CoroutineScope) this.first, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, reportMessageJob);
                return unitMarker;
            case 25:
                String str6 = (String) obj;
                TunnelServiceCompanion companion2 = TunnelVpnService.Companion;
                Intrinsics.checkNotNullParameter(str6, "reason");
                TunnelVpnService tunnelVpnService = (TunnelVpnService) this.first;
                // Posts the work to the service's handler, so it runs on that handler's thread,
                // not the caller's.
                tunnelVpnService.mainHandler.post(new ServiceRunnable(tunnelVpnService, (ConfigHolder2) this.second, str6));
                return unitMarker;
            default:
                // The argument is put in an array so it can be passed as the logger's format
                // arguments.
                Object[] objArr = {(ResultItem) obj};
                Intrinsics.checkNotNullParameter(objArr[0], "it");
                AegisMainViewModel aegisMainViewModel = (AegisMainViewModel) this.first;
                Logger2 logger2 = Logs.logger;
                logger2.setTag("Aegis.Routing");
                logger2.debug("Settings UI: setRoutingMode(%s)", objArr);
                ResultItem routingMode = (ResultItem) objArr[0];
                // The routing change runs in the view model's scope; afterwards the captured
                // boolean state is set to false.
                BuildersKt.launch(ViewModelKt.getViewModelScope(aegisMainViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetRoutingModeJob(aegisMainViewModel, routingMode, null));
                ((StateValue) this.second).setValue(Boolean.FALSE);
                return unitMarker;
        }
    }
}
