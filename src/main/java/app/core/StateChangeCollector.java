/*
 * Suspend lambda that watches HealthStatus values and turns health changes into diagnostic events
 * sent to events. Each call builds a fresh copy through create, runs invokeSuspend to completion
 * without suspending, and returns Unit. The shared tracker holds whether the previous status was
 * failing and is the only state carried between calls, so statuses must arrive in order for the
 * events to be right.
 */
package app.core;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref.BooleanRef;
import app.core.DiagnosticEvent.HealthRecovered;
import app.core.DiagnosticEvent.HealthUnhealthy;

public final class StateChangeCollector extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object value;
   public final BooleanRef tracker;
   public final UF events;

   public StateChangeCollector(BooleanRef tracker, UF events, Continuation completion) {
      super(2, completion);
      this.tracker = tracker;
      this.events = events;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      StateChangeCollector collector = new StateChangeCollector(this.tracker, this.events, completion);
      collector.value = value;
      return collector;
   }

   @Override
   public final Object invoke(Object state, Object completion) {
      // The status is cast to HealthStatus, so any other value raises ClassCastException.
      StateChangeCollector collector = (StateChangeCollector) this.create((HealthStatus) state, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      collector.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.ResultKt.throwOnFailure(result);
      HealthStatus state = (HealthStatus)this.value;
      boolean failing = state instanceof HealthStatus.Failing;
      UF events = this.events;
      BooleanRef tracker = this.tracker;
      // reports only transitions between healthy and unhealthy states
      if (failing && !tracker.element) {
         events.d(HealthUnhealthy.INSTANCE);
      } else if (!failing && tracker.element && !(state instanceof HealthStatus.Idle)) {
         // Idle is excluded, so a move from failing to idle is not reported as recovery.
         events.d(HealthRecovered.INSTANCE);
      }

      // The tracker is updated on every status. Trace: Failing sets it and emits HealthUnhealthy;
      // a second Failing emits nothing; Idle clears it silently; a later Failing emits
      // HealthUnhealthy again.
      tracker.element = failing;
      return Unit.INSTANCE;
   }
}
