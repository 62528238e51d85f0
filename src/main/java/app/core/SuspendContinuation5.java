/*
 * A continuation for PushRegistrar.collectDebtIds: on resume it records the result, sets the sign
 * bit of label and calls collectDebtIds again with null and itself to continue the suspended call.
 * The current, tag and machine fields are public and mutable.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation5 extends ContinuationImpl {
   public Object result;
   public int label;
   public final PushRegistrar owner;
   public PushOwner current;
   public String tag;
   public PushRegistrar machine;

   public SuspendContinuation5(PushRegistrar owner, ContinuationImpl continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit marks this call as a resumption of the same continuation rather than
      // a first call.
      this.label = this.label | Integer.MIN_VALUE;
      Object outcome = this.owner.collectDebtIds(null, this);
      return outcome;
   }
}
