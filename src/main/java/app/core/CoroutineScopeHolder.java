/*
 * Coroutine scope over a fixed context that works with try-with-resources, where close cancels the
 * context's job.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.JobKt;

public final class CoroutineScopeHolder implements AutoCloseable, CoroutineScope {
   public final CoroutineContext context;

   public CoroutineScopeHolder(CoroutineContext coroutineContext) {
      Intrinsics.checkNotNullParameter(coroutineContext, "coroutineContext");
      this.context = coroutineContext;
   }

   @Override
   public final void close() {
      // Passes no cause, so the cancellation carries no custom exception.
      JobKt.cancel(this.context, null);
   }

   @Override
   public final CoroutineContext getCoroutineContext() {
      return this.context;
   }
}
