/*
 * Resume state for PushTokenSyncWorker.doWork: when resumed it stores the result, marks label and
 * re-enters doWork with itself.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.jalsavik.aegissole.core.notifications.PushTokenSyncWorker;

public final class PushTokenSyncContinuation extends ContinuationImpl {
   public PushTokenSyncWorker savedWorker;
   public Object result;
   public int label;
   public final PushTokenSyncWorker worker;

   public PushTokenSyncContinuation(PushTokenSyncWorker worker, ContinuationImpl continuation) {
      super(continuation);
      this.worker = worker;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the top bit of label tells doWork that this is a resumption, not a fresh call.
      this.label |= Integer.MIN_VALUE;
      return this.worker.doWork(this);
   }
}
