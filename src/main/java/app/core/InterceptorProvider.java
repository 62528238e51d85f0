/*
 * ServerSelector of a given kind that supplies two call adapter factories in order, the second
 * bound to the executor, and one built-in converter.
 */
package app.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class InterceptorProvider extends ServerSelector {
   @Override
   public final List callAdapterFactories(MainThreadExecutor executor) {
      return Arrays.asList(new ConverterFactory[]{new CallCompletedFuture(), new ExecutorAdapterFactory(executor)});
   }

   @Override
   public final List converterFactories() {
      return Collections.singletonList(new BuiltInConverter(1));
   }

   public InterceptorProvider(int kind) {
      super(kind);
   }
}
