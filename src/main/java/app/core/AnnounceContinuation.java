package app.core;

import com.jalsavik.aegissole.core.residential.net.AnnounceResponse;

public final class AnnounceContinuation extends Continuation3 {
   public ResidentialHost L$0;
   public AnnounceRequest L$1;
   public AnnounceResponse L$2;
   public int label;
   public Object result;
   public final ResidentialHost host;

   public AnnounceContinuation(ResidentialHost host, Continuation3 completion) {
      super(completion);
      this.host = host;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return ResidentialHost.applyRelayPreference(this.host, null, null, null, this);
   }
}
