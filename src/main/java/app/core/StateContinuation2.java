/*
 * A continuation for a suspend call on EntitlementMapper: on resume it stores the result, sets the
 * sign bit of label and calls mapper.process again with null and itself, so the suspended call
 * continues from the state held in this object.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation2 extends ContinuationImpl {
   public int label;
   public Object result;
   public final EntitlementMapper mapper;

   public StateContinuation2(EntitlementMapper mapper, Continuation continuation) {
      super(continuation);
      this.mapper = mapper;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit marks this entry into process as a resumption of the same
      // continuation.
      this.label = this.label | Integer.MIN_VALUE;
      Object outcome = this.mapper.process(null, this);
      return outcome;
   }
}
