package app.core;

public final class CoroutineScopeHolder implements AutoCloseable, TaskScope {
   public final TaskContext context;

   public CoroutineScopeHolder(TaskContext coroutineContext) {
      CoreUtils.checkNotNullParameter(coroutineContext, "coroutineContext");
      this.context = coroutineContext;
   }

   @Override
   public final void close() {
      // Closing cancels the whole context, so work started in this scope is cancelled too.
      CoreUtils.cancel(this.context, null);
   }

   @Override
   public final TaskContext getCoroutineContext() {
      return this.context;
   }
}
