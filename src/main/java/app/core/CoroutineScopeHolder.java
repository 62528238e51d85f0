package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.JobKt;

public final class CoroutineScopeHolder implements AutoCloseable, TaskScope {
   public final TaskContext context;

   public CoroutineScopeHolder(TaskContext coroutineContext) {
      Intrinsics.checkNotNullParameter(coroutineContext, "coroutineContext");
      this.context = coroutineContext;
   }

   @Override
   public final void close() {
      // Closing cancels the whole context, so work started in this scope is cancelled too.
      JobKt.cancel(this.context, null);
   }

   @Override
   public final TaskContext getCoroutineContext() {
      return this.context;
   }
}
