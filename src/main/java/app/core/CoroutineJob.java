/*
 * Job built around a coroutine block: the constructor prepares a continuation from the context and
 * the block, and a0 later starts that continuation. afterCompletion is assigned once in the
 * constructor and is what a0 launches.
 */
package app.core;

import app.core.At0;
import app.core.BG;
import app.core.DG;
import app.core.DR;
import app.core.Iy;
import app.core.Q01;
import app.core.cy;
import app.core.dM0;

public final class CoroutineJob extends dM0 {
   public final cy afterCompletion;

   public CoroutineJob(Iy context, DR block) {
      super(context, false);
      // At0.k receives this job twice along with the block, and its result is the continuation
      // that a0 starts.
      this.afterCompletion = At0.k(this, this, block);
   }

   // Starts the prepared coroutine; a failure is reported to this job and rethrown.
   @Override
   public final void a0() {
      try {
         cy continuation = this.afterCompletion;

         try {
            DG.a(At0.v(continuation), Q01.a);
            return;
         } catch (Throwable error) {
            // A BG is unwrapped to its e field, so the job records and rethrows the underlying
            // cause instead of the wrapper.
            Throwable cause = error;
            if (cause instanceof BG) {
               cause = ((BG)cause).e;
            }

            this.resumeWith(kotlin.ResultKt.createFailure(cause));
            throw cause;
         }
      } catch (Throwable thrown) {
         // The rethrown value is a plain Throwable; sneakyThrow lets it leave a0 unchanged even
         // though a0 declares no checked exceptions.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
