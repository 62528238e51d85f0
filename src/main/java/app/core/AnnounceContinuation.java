/*
 * Saved state for one suspended run of ResidentialHost.applyRelayPreference: the host, a request,
 * a response and the resume label, so the run can pick up where it stopped.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.jalsavik.aegissole.core.residential.net.AnnounceRequest;
import com.jalsavik.aegissole.core.residential.net.AnnounceResponse;

public final class AnnounceContinuation extends ContinuationImpl {
   public ResidentialHost L$0;
   public AnnounceRequest L$1;
   public AnnounceResponse L$2;
   public int label;
   public Object result;
   public final ResidentialHost host;

   public AnnounceContinuation(ResidentialHost host, Continuation completion) {
      super(completion);
      this.host = host;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the top bit of label so the re-entered method sees a resumption rather than a fresh
      // call.
      this.label |= Integer.MIN_VALUE;
      return ResidentialHost.applyRelayPreference(this.host, null, null, null, this);
   }
}
