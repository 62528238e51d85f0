/*
 * Coroutine dispatcher that hands every block to the dispatcher DispatcherProvider.main held when
 * the class loads, and always reports that a dispatch is needed.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public final class DelegatingDispatcher extends Present {
   public static final DelegatingDispatcher INSTANCE = new DelegatingDispatcher();
   public static final DefaultDispatcher defaultDispatcher;

   @Override
   public final void dispatch(CoroutineContext context, Runnable block) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(block, "block");
      defaultDispatcher.dispatch(context, block);
   }

   @Override
   public final boolean isDispatchNeeded(CoroutineContext context) {
      Intrinsics.checkNotNullParameter(context, "context");
      // Always true, so callers never run the block in place and always go through dispatch.
      return !false;
   }

   static {
      defaultDispatcher = DispatcherProvider.main;
   }
}
