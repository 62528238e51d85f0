/*
 * A two-argument suspend lambda whose body calls now() once on the captured Clock3 and then
 * completes with the Unit marker, with no suspension point. Calling invoke builds a fresh copy
 * bound to the given continuation through create and runs that copy's body directly.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class DeferredRunner extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Clock3 runner;

   public DeferredRunner(Clock3 runner, Continuation continuation) {
      super(2, continuation);
      this.runner = runner;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      // Every copy shares the same runner; the value argument does not reach the new instance.
      return new DeferredRunner(this.runner, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((DeferredRunner)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(UnitMarker.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A failed resume result is rethrown here, before the clock is touched.
      ResultKt.throwOnFailure(result);
      this.runner.now();
      return UnitMarker.INSTANCE;
   }
}
