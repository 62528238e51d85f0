package app.core;

public final class DelegatingDispatcher extends Present {
   public static final DelegatingDispatcher INSTANCE = new DelegatingDispatcher();
   public static final DefaultDispatcher defaultDispatcher;

   @Override
   public final void dispatch(CoroutineContext context, Runnable block) {
      CoreUtils.checkNotNullParameter(context, "context");
      CoreUtils.checkNotNullParameter(block, "block");
      defaultDispatcher.dispatch(context, block);
   }

   @Override
   public final boolean isDispatchNeeded(CoroutineContext context) {
      CoreUtils.checkNotNullParameter(context, "context");
      return !false;
   }

   static {
      defaultDispatcher = DispatcherProvider.main;
   }
}
