/*
 * Decides whether the updater may release the tunnel for a given transition id, and starts the
 * release when it may. Under the owner guard's lock, it compares the guard's expected transition,
 * generation and owner with the manager's live values and records the outcome in the guard's
 * release state. While an automatic transition is still running, it fences that transition off and
 * rechecks the guard before going on. A release begins a new transition for the pending owner and
 * launches UpdateCoroutine on the IO dispatcher, and the chosen ReleaseAction is returned.
 */
package app.core;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public final class ReleaseDecision extends SuspendBlock implements BinaryFunction {
   public final TunnelManager controller;
   public final long transitionId;

   public ReleaseDecision(TunnelManager controller, long transitionId, Continuation completion) {
      super(2, completion);
      this.controller = controller;
      this.transitionId = transitionId;
   }

   public final Continuation create(Object value, Continuation completion) {
      return new ReleaseDecision(this.controller, this.transitionId, completion);
   }

   public final Object invoke(Object p1, Object p2) {
      return ((ReleaseDecision)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(UnitMarker.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      TunnelManager manager = this.controller;
      TunnelManager.Guard guard = manager.ownerGuard;
      long transitionId = this.transitionId;
      // Generation, active owner and connection status are read before the lock is taken, so the
      // decision uses this snapshot.
      long generation = manager.generation;
      ActiveConnection active = manager.activeConnection;
      CacheKey activeOwner = active != null ? active.owner : null;
      boolean connected = this.controller.agent.getValue() instanceof ConnectedState;
      boolean matched;
      ReleaseAction action;
      synchronized (guard.lock) {
         Long expectedTransition = (Long)guard.expectedTransition;
         matched = true;
         // If no transition is expected, or a different one is, the request is stale and nothing
         // changes.
         if (expectedTransition == null || expectedTransition.longValue() != transitionId) {
            action = ReleaseAction.StaleRequest;
         } else {
            ReleaseState state = (ReleaseState)guard.releaseState;
            if (state == ReleaseState.ReleasePending) {
               action = ReleaseAction.AlreadyPending;
            } else if (state == ReleaseState.ReleaseRequestedDuringTransition) {
               action = ReleaseAction.WaitForAutomaticTransition;
            } else {
               Long expectedGeneration = (Long)guard.expectedGeneration;
               boolean generationMatches = expectedGeneration != null && expectedGeneration.longValue() == generation;
               CacheKey expectedOwner = (CacheKey)guard.expectedOwner;
               boolean ownerMatches = expectedOwner != null && expectedOwner.equals(activeOwner);
               // The release starts only when connected and both the generation and the owner
               // match. For example, expected generation 5 against live 5 with equal owners gives
               // StartRelease, while an expected 4 gives UserTakeover and clears the expectations.
               // When not connected, the request is parked as ReleaseRequestedDuringTransition.
               if (connected && generationMatches && ownerMatches) {
                  guard.releaseState = ReleaseState.ReleasePending;
                  action = ReleaseAction.StartRelease;
               } else if (connected && (!generationMatches || !ownerMatches)) {
                  guard.clearExpectations();
                  action = ReleaseAction.UserTakeover;
               } else {
                  guard.releaseState = ReleaseState.ReleaseRequestedDuringTransition;
                  action = ReleaseAction.WaitForAutomaticTransition;
               }
            }
         }
      }

      if (action == ReleaseAction.WaitForAutomaticTransition) {
         // Fence off the running automatic transition before the release may start.
         TunnelManager target = this.controller;
         long rootId = this.transitionId;
         // Bumping the generation marks work tagged with the old value as outdated before the
         // connect job, the residential dial and the activation are cancelled.
         target.generation += 1L;
         Job connectHandle = target.connectHandle;
         if (connectHandle != null) {
            connectHandle.cancel(null);
         }

         target.pendingOwner(null);
         Job residentialJob = target.residentialDialJob;
         if (residentialJob != null) {
            residentialJob.cancel(null);
         }

         target.clearResidentialState();
         TunnelManager.transitionWithDefaults(target, "cancelled", 1);
         target.dialing = false;
         target.cancelActivation.cancel();
         LogTree log = Logs.tree;
         log.setTag("Aegis.Update");
         log.debug("Updater release fenced automatic transition root=%d", new Object[]{rootId});
         TunnelManager.Guard fenceGuard = this.controller.ownerGuard;
         long fenceId = this.transitionId;
         // The lock was let go during fencing, so the guard is checked again. If the expected
         // transition or release state changed meanwhile, the request reports stale.
         synchronized (fenceGuard.lock) {
            Long expected = (Long)fenceGuard.expectedTransition;
            if (expected == null || expected.longValue() != fenceId || (ReleaseState)fenceGuard.releaseState != ReleaseState.ReleaseRequestedDuringTransition) {
               matched = false;
            } else {
               fenceGuard.releaseState = ReleaseState.ReleasePending;
            }
         }

         if (!matched) {
            return ReleaseAction.StaleRequest;
         }

         // The guard is already ReleasePending here, so an agent that is still connecting or
         // disconnecting gets AlreadyPending instead of a second release.
         if (this.controller.agent.getValue() instanceof ConnectingState || this.controller.agent.getValue() instanceof DisconnectingState) {
            return ReleaseAction.AlreadyPending;
         }

         action = ReleaseAction.StartRelease;
      }

      if (action != ReleaseAction.StartRelease) {
         return action;
      }

      CacheKey nextOwner = this.controller.hasPendingConnection.current();
      // The sequence is one past the larger of the manager's next sequence and the owner's
      // generation. For example, 7 and 9 give 10; with no pending owner, the generation counts as
      // 0.
      long sequence = Math.max(this.controller.nextSequence(nextOwner), nextOwner != null ? nextOwner.generation : 0L) + 1L;
      TunnelManager.beginTransitionWithDefaults(this.controller, nextOwner, sequence, null, false, 24);
      TunnelManager target = this.controller;
      CoroutineScope scope = target.getActiveServer;
      CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
      // The update runs on IO in the manager's scope, and this method returns StartRelease without
      // waiting for it.
      BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new UpdateCoroutine(nextOwner, target, null));
      return action;
   }
}
