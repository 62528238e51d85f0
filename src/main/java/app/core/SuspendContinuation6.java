package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for the suspending ApiClient.markBackoff call. Its fields keep that call's
 * locals across suspension points.
 */
public final class SuspendContinuation6 extends ContinuationImpl {
   public ApiClient receiver;
   public String tunnelId;
   public String ownerId;
   public TunnelRecord record;
   public double backoff;
   public Object result;
   public int label;
   public final ApiClient apiClient;

   public SuspendContinuation6(ApiClient apiClient, ContinuationImpl completion) {
      super(completion);
      this.apiClient = apiClient;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit of label marks a resume, and markBackoff is then re-entered with
      // placeholder arguments and this continuation.
      this.label |= 0x80000000;
      return this.apiClient.markBackoff(null, null, null, 0.0, this);
   }
}
