package app.core;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.core.DR;
import app.core.Q01;
import app.core.UF;
import app.core.cv0;
import app.core.cy;

/**
 * Watches state values and emits health events only when the failing flag changes.
 */
public final class StateChangeCollector extends SuspendLambda implements DR {
   public Object value;
   public final cv0 tracker;
   public final UF events;

   public StateChangeCollector(cv0 tracker, UF events, cy completion) {
      super(2, completion);
      this.tracker = tracker;
      this.events = events;
   }

   @Override
   public final cy create(Object value, cy completion) {
      StateChangeCollector collector = new StateChangeCollector(this.tracker, this.events, completion);
      // The incoming state is stored for invokeSuspend to read.
      collector.value = value;
      return collector;
   }

   @Override
   public final Object invoke(Object state, Object completion) {
      StateChangeCollector collector = (StateChangeCollector) this.create((StateValue) state, (cy) completion);
      Q01 unit = Q01.a;
      collector.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.ResultKt.throwOnFailure(result);
      StateValue state = (StateValue)this.value;
      boolean failing = state instanceof FailingState;
      UF events = this.events;
      cv0 tracker = this.tracker;
      // reports only transitions between healthy and unhealthy states
      if (failing && !tracker.e) {
         events.d(HealthUnhealthy.INSTANCE);
      } else if (!failing && tracker.e && !(state instanceof PendingState)) {
         events.d(HealthRecovered.INSTANCE);
      }

      // Always records the latest flag, so repeated failures emit only one unhealthy event.
      tracker.e = failing;
      return Q01.a;
   }
}
