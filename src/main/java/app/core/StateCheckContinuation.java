/*
 * Five-argument suspend lambda that computes a Boolean readiness check. invoke copies the two
 * connection states and the busy flag onto a new instance and runs it immediately. The result is
 * true only when both states equal the ConnectingState3 instance, busy is false, and the
 * switcher's current owner equals the target session.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;
import java.io.Serializable;

public final class StateCheckContinuation extends SuspendLambda implements QuintFunction {
   public ConnectionState firstState;
   public ConnectionState secondState;
   public boolean busy;
   public final ServerSwitcher switcher;
   public final Session2 targetSession;

   public StateCheckContinuation(ServerSwitcher switcher, Session2 targetSession, Continuation completion) {
      super(5, completion);
      this.switcher = switcher;
      this.targetSession = targetSession;
   }

   @Override
   public final Object invoke(Object first, Object second, Object busy, Object tunnelState, Serializable completion) {
      ConnectionState firstState = (ConnectionState)first;
      ConnectionState secondState = (ConnectionState)second;
      boolean busyValue = (Boolean)busy;
      Continuation continuation = (Continuation)completion;
      // A fresh instance per call reuses the captured switcher and session while keeping per-call
      // values off this object; the fourth argument is not read.
      StateCheckContinuation next = new StateCheckContinuation(this.switcher, this.targetSession, continuation);
      next.firstState = firstState;
      next.secondState = secondState;
      next.busy = busyValue;
      return next.invokeSuspend(UnitMarker.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      ConnectionState firstState = this.firstState;
      ConnectionState secondState = this.secondState;
      boolean busy = this.busy;
      ConnectingState3 idle = ConnectingState3.INSTANCE;
      // The checks short-circuit in order, so the owner lookup runs only when both states match
      // and busy is false.
      return Intrinsics.areEqual(firstState, idle) && Intrinsics.areEqual(secondState, idle) && !busy && Intrinsics.areEqual(this.switcher.owners.current(), this.targetSession);
   }
}
