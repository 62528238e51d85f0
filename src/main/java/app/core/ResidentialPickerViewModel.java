/*
 * View model for picking a residential location by country code and city. It merges entitlement
 * and session flows into an AccessSnapshot state and keeps two separate states: a picker state for
 * the country list, and a cancel state for request progress and errors. requestRefresh fills the
 * picker and starts a refresh job, and startResidentialRequest checks access before starting a
 * dial job. cancelPendingRequest and onCleared stop both jobs, release the held tunnel session and
 * reset the residential session. A counter gives each request an id, and bumping it means earlier
 * ids are no longer the latest.
 */
package app.core;

import kotlinx.coroutines.flow.StateFlow;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.SharingStarted;

import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ResidentialPickerViewModel extends ViewModel {
   private static final ResidentialPickerCompanion Companion = new ResidentialPickerCompanion();
   public final ResidentialConsumer residentialSession;
   public final TunnelManager tunnelManager;
   public final EntitlementManager subscriptionManager;
   public final LocalStore sessionOwner;
   public final ResidentialActiveHost activeHost;
   /**
    * Taken once from activeHost at construction, as the same flow object.
    */
   public final StateFlow activeHostState;
   /**
    * Read once here; a later change to the feature switch is not seen by this view model.
    */
   public final boolean featureEnabled;
   public final StateFlow stateFlow;
   public final MutableStateFlow pickerState;
   public final StateFlow pickerStateFlow;
   public final MutableStateFlow cancelState;
   public final StateFlow cancelStateFlow;
   /**
    * Each accepted start and each cancel increments it, so the id a running dial received stops
    * being the latest. Example: two starts give ids 1 and 2, and a cancel then moves the counter
    * to 3.
    */
   public final AtomicLong requestCounter;
   /**
    * Tunnel session id held by this view model; releaseSession sends it to the tunnel manager and
    * then clears it.
    */
   public Long sessionId;
   public Job selectJob;
   public Job announceJob;
   /**
    * Set true on every requestRefresh call, before the feature check.
    */
   public boolean refreshRequested;

   public ResidentialPickerViewModel(ResidentialConsumer residentialSession, Storage feature, TunnelManager tunnelManager, EntitlementManager subscriptionManager, LocalStore sessionOwner, ResidentialActiveHost activeHost) {
      super();
      Intrinsics.checkNotNullParameter(feature, "feature");
      Intrinsics.checkNotNullParameter(tunnelManager, "tunnelManager");
      Intrinsics.checkNotNullParameter(subscriptionManager, "subscriptionManager");
      Intrinsics.checkNotNullParameter(sessionOwner, "sessionOwner");
      Intrinsics.checkNotNullParameter(activeHost, "activeHost");
      this.residentialSession = residentialSession;
      this.tunnelManager = tunnelManager;
      this.subscriptionManager = subscriptionManager;
      this.sessionOwner = sessionOwner;
      this.activeHost = activeHost;
      this.activeHostState = activeHost.state;
      this.featureEnabled = feature.isEnabled();
      PickerSource pickerSource = new PickerSource(2, null, this);
      StateFlow revisionFlow = subscriptionManager.getEntitlementState();
      StateFlow sessionFlow = sessionOwner.sessionFlow;
      JoinedFlow combined = new JoinedFlow(revisionFlow, sessionFlow, pickerSource);
      CoroutineScope scope = ViewModelKt.getViewModelScope(this);
      SharingStarted started = SharingStarted.Companion.getEagerly();
      // Collection starts at once in the view model scope, and computeState supplies the first
      // value, so readers see an AccessSnapshot before any emission.
      this.stateFlow = FlowKt.stateIn(combined, scope, started, this.computeState());
      Flow planRequiredFlow = new PlanRequiredFlow(this.stateFlow);
      FlowKt.stateIn(planRequiredFlow, ViewModelKt.getViewModelScope(this), started, ((AccessSnapshot)this.stateFlow.getValue()).access == PlanEligibility.PLAN_REQUIRED);
      this.pickerState = StateFlowKt.MutableStateFlow(PickerNone.INSTANCE);
      this.pickerStateFlow = FlowKt.asStateFlow(this.pickerState);
      this.cancelState = StateFlowKt.MutableStateFlow(CancelIdle.INSTANCE);
      this.cancelStateFlow = FlowKt.asStateFlow(this.cancelState);
      this.requestCounter = new AtomicLong(0L);
      StateCollector collector = new StateCollector(this, null);
      CollectorFlow collectorFlow = new CollectorFlow(this.stateFlow, collector, 2);
      // Launched only after pickerState, cancelState and requestCounter are set, because the
      // collector receives this view model.
      FlowKt.launchIn(collectorFlow, ViewModelKt.getViewModelScope(this));
   }

   public static final void publishState(ResidentialPickerViewModel viewModel) {
      // Reads the backing mutable flows' current values directly rather than collecting them.
      List countryCodes = (List)((MutableStateFlow)viewModel.residentialSession.countryCodes.source).getValue();
      // The host pool value is unboxed, so it must not be null here.
      boolean tunnelActive = (Boolean)((MutableStateFlow)viewModel.residentialSession.hostPool.source).getValue();
      Object state;
      // An empty list gives PickerEmpty and a non-empty one gives PickerList; both carry the same
      // flag.
      if (countryCodes.isEmpty()) {
         state = new PickerEmpty(tunnelActive);
      } else {
         state = new PickerList(countryCodes, tunnelActive);
      }

      viewModel.pickerState.setValue(state);
   }

   @Override
   public final void onCleared() {
      // Clearing the view model stops the jobs and frees the tunnel session the same way an
      // explicit cancel does.
      this.cancelPendingRequest();
   }

   public final void cancelPendingRequest() {
      LogTree logger = Logs.INSTANCE;
      logger.setTag("Residential");
      logger.debug("[picker] cancel pending request");
      this.requestCounter.incrementAndGet();
      // The session is released before the jobs are cancelled, and cancelState ends as CancelIdle
      // whatever it held before.
      this.releaseSession();
      Job job = this.announceJob;
      if (job != null) {
         job.cancel(null);
      }

      job = this.selectJob;
      if (job != null) {
         job.cancel(null);
      }

      this.residentialSession.reset();
      this.cancelState.setValue(CancelIdle.INSTANCE);
   }

   public final void releaseSession() {
      Long it = this.sessionId;
      if (it != null) {
         long sessionId = (long)it;
         this.tunnelManager.execute(new StateTask(sessionId, this.tunnelManager));
      }

      // Cleared even when it was already null, so a second call sends nothing.
      this.sessionId = null;
   }

   public final void startResidentialRequest(String countryCode, String city) {
      Intrinsics.checkNotNullParameter(countryCode, "countryCode");
      // The checks run in this order, so with the feature off the error is unavailable even
      // without a session. Every refusal goes to cancelState, not pickerState.
      if (!this.featureEnabled) {
         this.cancelState.setValue(new PickerErrorState("residential.error.unavailable"));
      } else if (this.computeState().access != PlanEligibility.ELIGIBLE) {
         this.cancelState.setValue(new PickerErrorState("residential.error.platinum_required"));
      } else {
         Session session = this.sessionOwner.current();
         if (session == null) {
            this.cancelState.setValue(new PickerErrorState("residential.error.auth"));
         } else {
            // The id is taken only after every check passes, so refused calls leave the counter
            // unchanged.
            long requestId = this.requestCounter.incrementAndGet();
            ConnectingState connecting = new ConnectingState(countryCode, city);
            this.cancelState.setValue(connecting);
            Job job = this.selectJob;
            // A new start cancels the earlier dial job before launching its own, and selectJob
            // keeps only the newest.
            if (job != null) {
               job.cancel(null);
            }

            this.selectJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResidentialDialCoroutine(this, requestId, countryCode, city, session, null));
         }
      }
   }

   public final AccessSnapshot computeState() {
      TunnelState3 sessionState = (TunnelState3)((MutableStateFlow)this.sessionOwner.sessionFlow.source).getValue();
      Session session = sessionState.session;
      EntitlementState entitlement;
      // No session, or no entitlement for it, falls back to EntitlementState.None.
      if (session == null || (entitlement = this.subscriptionManager.getEntitlementFor(session)) == null) {
         entitlement = EntitlementState.None.INSTANCE;
      }

      Session currentSession = sessionState.session;
      // Access comes from the feature switch, whether a session exists and the entitlement. The
      // snapshot also carries the user id and generation, which are both null without a session.
      PlanEligibility access = AnimationAction.resolvePlanEligibility(this.featureEnabled, currentSession != null, entitlement);
      String currentUserId = currentSession != null ? currentSession.getId() : null;
      Long timestamp = currentSession != null ? Long.valueOf(currentSession.getGeneration()) : null;
      return new AccessSnapshot(access, currentUserId, timestamp);
   }

   public final PickerResult currentPickerState() {
      ActivityTracker tracker = this.residentialSession.tracker;
      boolean hasCache;
      // The cache checks run under the tracker's lock; the country list is read after the lock is
      // released.
      synchronized (tracker.lock) {
         Session session = tracker.sessionOwner.current();
         hasCache = false;
         if (session != null && Intrinsics.areEqual(tracker.cachedSession, session) && (Boolean)tracker.loaded.getValue() && !((List)tracker.hosts.getValue()).isEmpty()) {
            Long loadedAt = tracker.loadedAt;
            if (loadedAt != null) {
               long loadedAtMillis = loadedAt;
               // the cached host list counts as fresh for ten minutes
               if (SystemClock.elapsedRealtime() - loadedAtMillis < 600000L) {
                  hasCache = true;
               }
            }
         }
      }

      if (!hasCache) {
         return PickerNone.INSTANCE;
      }

      List countryCodes = (List)((MutableStateFlow)this.residentialSession.countryCodes.source).getValue();
      if (!countryCodes.isEmpty()) {
         return new PickerList(countryCodes, (Boolean)((MutableStateFlow)this.residentialSession.hostPool.source).getValue());
      }

      // A fresh cache with no country codes still yields PickerNone.
      return PickerNone.INSTANCE;
   }

   public final void requestRefresh() {
      this.refreshRequested = true;
      if (!this.featureEnabled) {
         this.pickerState.setValue(new PickerFailure("residential.error.unavailable"));
      } else {
         AccessSnapshot snapshot = this.computeState();
         // Cases follow PlanEligibility's ordinal order, so reordering its constants changes which
         // branch runs.
         switch (snapshot.access.ordinal()) {
            case 0:
               this.pickerState.setValue(PickerNone.INSTANCE);
               break;
            case 1: {
               Session session = this.sessionOwner.current();
               if (session == null) {
                  // Without a session this branch returns early and leaves pickerState as it was.
                  return;
               }

               // Shows the cached list at once, or PickerNone when the cache is not fresh, while
               // the refresh job runs.
               this.pickerState.setValue(this.currentPickerState());
               Job job = this.announceJob;
               if (job != null) {
                  job.cancel(null);
               }

               // Any previous refresh job is cancelled first, so announceJob holds only the latest
               // one.
               this.announceJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshCoroutine(this, session, null));
               break;
            }
            case 2:
               this.pickerState.setValue(PickerPlanRequired.INSTANCE);
               break;
            case 3:
               this.pickerState.setValue(new PickerFailure("residential.error.auth"));
               break;
            default:
               // Any ordinal above 3 throws.
               throw new UnreachableBranchException(0);
         }

      }
   }
}
