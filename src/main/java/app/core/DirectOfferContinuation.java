/*
 * Saved coroutine state for OfferSender.retryOffer. The fields hold the sender, session, request
 * and resumed value across a suspension. The sender is kept in the field named result, and the
 * sign bit is set on offerRequest. invokeSuspend stores the resumed value and calls retryOffer
 * again with null request and session and this object as continuation.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.jalsavik.aegissole.core.residential.net.DirectOfferRequest;

public final class DirectOfferContinuation extends ContinuationImpl {
   public OfferSender offerSource;
   public Session authResult;
   public DirectOfferRequest request;
   public Object resultValue;
   public int offerRequest;
   public final OfferSender result;

   public DirectOfferContinuation(OfferSender sender, ContinuationImpl completion) {
      super(completion);
      this.result = sender;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.resultValue = value;
      this.offerRequest |= Integer.MIN_VALUE;
      return this.result.retryOffer((DirectOfferRequest)null, (Session)null, this);
   }
}
