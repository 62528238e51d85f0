/*
 * Dispatcher reporting itself as "Dispatchers.IO" that queues work on the shared DefaultDispatcher
 * scheduler and ignores the context. Normal and yield dispatches differ only in the third enqueue
 * flag.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;

public final class IoDispatcher extends Present {
   public static final IoDispatcher INSTANCE = new IoDispatcher();

   @Override
   public final void dispatch(CoroutineContext context, Runnable block) {
      DefaultDispatcher.INSTANCE.scheduler.enqueue(block, true, false);
   }

   @Override
   public final Present limitedParallelism(int parallelism) {
      ParallelismChecks.checkParallelism(parallelism);
      // Limits at or above Limits.MAX_PARALLELISM return this same dispatcher; smaller ones, once
      // checked, get the base class's limited view.
      return parallelism >= Limits.MAX_PARALLELISM ? this : super.limitedParallelism(parallelism);
   }

   @Override
   public final void dispatchYield(CoroutineContext context, Runnable block) {
      DefaultDispatcher.INSTANCE.scheduler.enqueue(block, true, true);
   }

   @Override
   public final String toString() {
      return "Dispatchers.IO";
   }
}
