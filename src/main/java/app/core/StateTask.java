/*
 * Runs one of three tunnel-manager reactions when now() is called; kind chooses the reaction,
 * which is bound to a request id. Kind 0 reacts to a default-network change and the default kind
 * to the local engine being unavailable. Both act only while the fence counter still holds the id
 * and no request is pending, then choose failover, reconnect, a direct retry or a background
 * probe. Kind 1 cancels the dial or connection whose sequence equals the id: it advances the
 * generation, tells the remote side to cancel a pending dial, and reconnects an active connection
 * as user-initiated.
 */
package app.core;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public final class StateTask implements Clock3 {
   public final int kind;
   public final long requestId;
   public final TunnelManager owner;

   /**
    * The two-argument form always makes kind 1.
    */
   public StateTask(long requestId, TunnelManager owner) {
      this.kind = 1;
      this.requestId = requestId;
      this.owner = owner;
   }

   public StateTask(TunnelManager owner, long requestId, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.requestId = requestId;
   }

   public Object now() {
      switch (this.kind) {
         case 0: {
            TunnelManager manager = this.owner;
            long requestId = this.requestId;
            // An outdated id or a pending request makes this a no-op, so an older network-change
            // event leaves newer work alone.
            if (manager.fenceCounter.isCurrent(requestId) && !manager.hasPendingRequest()) {
               if (manager.agent.getValue() instanceof ConnectedState) {
                  manager.setActive(false);
               }

               // The new stateFence value is captured so the retry or probe started below carries
               // it.
               manager.stateFence++;
               long thisFence = manager.stateFence;
               Job handle = manager.dialJob;
               if (handle != null) {
                  handle.cancel(null);
               }

               // Both jobs are cancelled and their fields cleared before a path is chosen, so the
               // old dial and route don't run next to the new attempt.
               manager.dialJob = null;
               handle = manager.routeJob;
               if (handle != null) {
                  handle.cancel(null);
               }

               manager.routeJob = null;
               manager.intentSelectionService.resetSession();
               manager.cancelActivation.cancel();
               ActiveConnection active = manager.clearResidentialState;
               boolean failTraffic = false;
               // Failover is forced while reconnecting or disconnecting, with no active
               // connection, or when its owner isn't current. Otherwise active is non-null on the
               // branches below.
               if (manager.agent.getValue() instanceof ReconnectingStatus || manager.agent.getValue() instanceof DisconnectingState || active == null || !manager.isCurrentOwner(active.owner)) {
                  failTraffic = true;
               }

               if (failTraffic) {
                  manager.failover("default network changed");
               } else if (active.network.isDefaultNetwork()) {
                  manager.reconnect("default network changed");
               } else if (manager.prepareConnection.isReady()) {
                  manager.restartDial(active, requestId, thisFence);
               } else {
                  CoroutineScope scope = manager.getActiveServer;
                  Dispatchers defaultDispatcher = Dispatchers.INSTANCE;
                  BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ServerProbe(requestId, thisFence, null, active, manager));
               }
            }

            return UnitMarker.INSTANCE;
         }
         case 1: {
            long requestId = this.requestId;
            TunnelManager manager = this.owner;
            // Only act when the request matches the current generation, the pending dial or the active connection.
            if (requestId != manager.generation) {
               PendingTunnelConnect pending = manager.pendingDial;
               if (pending == null || pending.requestSequence.longValue() != requestId) {
                  ActiveConnection active = manager.clearResidentialState;
                  if (active == null) {
                     return UnitMarker.INSTANCE;
                  }

                  Long activeSequence = active.requestSequence;
                  if (activeSequence == null || activeSequence.longValue() != requestId) {
                     return UnitMarker.INSTANCE;
                  }
               }
            }

            long generation = manager.generation;
            // The generation advances only when the id equals it, which makes work tagged with
            // that generation outdated.
            if (requestId == generation) {
               manager.generation = generation + 1L;
            }

            PendingTunnelConnect pendingDial = manager.pendingDial;
            if (pendingDial == null || pendingDial.requestSequence.longValue() != requestId) {
               pendingDial = null;
            }

            String telemetrySessionId;
            // The telemetry session id comes from the matching pending dial, else from the
            // matching active connection, else from a connected agent state; it may stay null.
            if (pendingDial == null || (telemetrySessionId = pendingDial.telemetrySessionRef) == null) {
               ActiveConnection active = manager.clearResidentialState;
               if (active != null) {
                  Long activeSequence = active.requestSequence;
                  if (activeSequence == null || activeSequence.longValue() != requestId) {
                     active = null;
                  }

                  if (active != null) {
                     telemetrySessionId = active.sessionId;
                  } else {
                     telemetrySessionId = null;
                  }
               } else {
                  telemetrySessionId = null;
               }

               if (telemetrySessionId == null) {
                  Object state = manager.agent.getValue();
                  ConnectedState connected;
                  if (state instanceof ConnectedState) {
                     connected = (ConnectedState)state;
                  } else {
                     connected = null;
                  }

                  if (connected != null) {
                     telemetrySessionId = connected.sessionId;
                  } else {
                     telemetrySessionId = null;
                  }
               }
            }

            // The cancel message (what 17) is sent only for a matching pending dial with a session
            // ref. With no messenger nothing is sent, and a RemoteException is only logged, so the
            // cancellation goes on.
            if ((pendingDial != null ? pendingDial.telemetrySessionRef : null) != null) {
               Message cancelMessage = Message.obtain(null, 17);
               Bundle cancelData = new Bundle();
               cancelData.putString("owner_hash", OwnerHashes.hashOwner(pendingDial.owner.token));
               cancelData.putLong("owner_generation", pendingDial.owner.generation);
               cancelData.putLong("request_sequence", requestId);
               cancelData.putString("session_id", pendingDial.telemetrySessionRef);
               cancelMessage.setData(cancelData);
               Messenger messenger = manager.messenger;
               if (messenger != null) {
                  try {
                     messenger.send(cancelMessage);
                  } catch (RemoteException e) {
                     Logs.tree.error(e, "IPC send failed");
                  }
               }
            }

            // A matching pending dial moves to "cancelled" even when it had no session ref.
            if (pendingDial != null) {
               TunnelManager.transitionWithDefaults(manager, "cancelled", 1);
            }

            ActiveConnection active = manager.clearResidentialState;
            Long activeSequence;
            if (active == null || (activeSequence = active.requestSequence) == null || activeSequence.longValue() != requestId) {
               active = null;
            }

            if (active != null) {
               // The owner is remembered as previous and the connection field cleared.
               // pendingDialId is cleared and the pending state reset only when it holds this same
               // id.
               manager.previousOwner = active.owner;
               manager.clearResidentialState = null;
               Long pendingId = (Long)manager.pendingDialId.getValue();
               if (pendingId != null && pendingId.longValue() == requestId) {
                  manager.pendingDialId.setValue(null);
                  manager.resetPending();
               }

               // The delivery runnable goes to the main handler and the state becomes
               // reconnecting. Then a connect message (what 2) is sent, marked user_initiated,
               // with the owner hash, the generation and the session id when known.
               manager.mainHandler.post(new DeliveryRunnable(manager, active, 1));
               TunnelManager.setStateWithDefaults(manager, ReconnectingStatus.INSTANCE, null, false, 6);
               Message connectMessage = Message.obtain(null, 2);
               Bundle connectData = new Bundle();
               connectData.putBoolean("user_initiated", true);
               connectData.putString("owner_hash", OwnerHashes.hashOwner(active.owner.token));
               connectData.putLong("owner_generation", active.owner.generation);
               if (telemetrySessionId != null) {
                  connectData.putString("session_id", telemetrySessionId);
               }

               connectMessage.setData(connectData);
               manager.sendMessage(connectMessage, new ConnectCallback(manager, active, telemetrySessionId, 0));
            }

            return UnitMarker.INSTANCE;
         }
         default: {
            TunnelManager manager = this.owner;
            long requestId = this.requestId;
            if (manager.fenceCounter.isCurrent(requestId) && !manager.hasPendingRequest()) {
               manager.cancelActivation.cancel();
               ActiveConnection active = manager.clearResidentialState;
               boolean failTraffic = false;
               // Unlike kind 0, a disconnecting agent doesn't force failover here, and no fence
               // bump or dial and route job cancellation happens.
               if (manager.agent.getValue() instanceof ReconnectingStatus || active == null || !manager.isCurrentOwner(active.owner)) {
                  failTraffic = true;
               }

               if (failTraffic) {
                  manager.failover("local engine unavailable");
               } else if (active.network.isDefaultNetwork()) {
                  manager.reconnect("local engine unavailable");
               } else if (manager.prepareConnection.isReady()) {
                  // The local-engine path gets only the id, no fence. When prepareConnection isn't
                  // ready, InactiveProbe runs on IO instead.
                  manager.handleLocalEngine(active, requestId);
               } else {
                  CoroutineScope scope = manager.getActiveServer;
                  Dispatchers defaultDispatcher = Dispatchers.INSTANCE;
                  BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new InactiveProbe(requestId, null, active, manager));
               }
            }

            return UnitMarker.INSTANCE;
         }
      }
   }
}
