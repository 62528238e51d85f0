/*
 * Runs a suspend block to completion and hands back its value from a blocking wait. invokeSuspend
 * takes the dispatcher from the scope stored in L$0 and launches BlockingLaunchBody in GlobalScope
 * with a fresh DeferredResult. It then blocks with runBlocking on that same dispatcher until
 * BlockingAwaitBody returns. create and invoke make a new runner for each call, so no L$0 is
 * shared between runs.
 */
package app.core;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

public final class BlockingRunner extends SuspendLambdaBase implements Function2 {
   public Object L$0;
   public final SuspendLambdaBase $block;

   public BlockingRunner(Function2 block, CoroutineContinuation continuation) {
      super(2, continuation);
      this.$block = (SuspendLambdaBase) block;
   }

   @Override
   public final CoroutineContinuation create(Object scope, CoroutineContinuation continuation) {
      BlockingRunner runner = new BlockingRunner((Function2) this.$block, continuation);
      runner.L$0 = scope;
      return runner;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((BlockingRunner) this.create(scope, (CoroutineContinuation) continuation)).invokeSuspend(UnitMarker.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // The scope's context must hold an interceptor under InterceptorKeys.KEY. If it does not,
      // checkNotNull throws before anything is launched.
      ContextElement element = ((ScopeHandle) this.L$0).getContext().get(InterceptorKeys.KEY);
      Intrinsics.checkNotNull(element);
      Dispatcher dispatcher = (Dispatcher) element;
      DeferredResult deferred = Deferreds.create();
      // UNDISPATCHED starts the launch body on the current thread at once. If the block finishes
      // before its first suspension, the deferred is already done and the loop below is skipped.
      BuildersKt.launch(GlobalScope.INSTANCE, dispatcher, CoroutineStart.UNDISPATCHED, new BlockingLaunchBody(deferred, (Function2) this.$block, null));

      // an interrupted wait is retried until the result is complete
      while (!deferred.isDone()) {
         try {
            return BuildersKt.runBlocking(dispatcher, new BlockingAwaitBody(deferred, null));
         } catch (InterruptedException e) {
         }
      }

      // Reached only when the deferred completed without a successful runBlocking return: either
      // before the loop or after an interrupted wait.
      return deferred.getValue();
   }
}
