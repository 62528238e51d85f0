/*
 * Adapts an Android Handler to Executor. The no-argument form posts to the main looper and ignores
 * the post result. The Handler form rejects null tasks and throws when the handler refuses the
 * post.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class MainThreadExecutor implements Executor {
   // 0: posts to the main looper; 1: posts to the given handler and rejects when it is shutting down
   public final int mode;
   public final Handler handler;

   public MainThreadExecutor() {
      this.mode = 0;
      this.handler = new Handler(Looper.getMainLooper());
   }

   /**
    * Requires a non-null handler, so a null argument fails here rather than on the first execute.
    */
   public MainThreadExecutor(Handler handler) {
      this.mode = 1;
      Objects.requireNonNull(handler);
      this.handler = handler;
   }

   @Override
   public final void execute(Runnable commands) {
      // In mode 0 a null task is not checked here, and a false return from post is ignored.
      if (this.mode == 0) {
         this.handler.post(commands);
         return;
      }
      if (commands == null) {
         throw new NullPointerException();
      } else if (!this.handler.post(commands)) {
         throw new RejectedExecutionException(this.handler + " is shutting down");
      }
   }
}
