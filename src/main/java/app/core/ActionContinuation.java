/*
 * Saved coroutine state for EntitlementMapper.process: invokeSuspend stores the resumed value,
 * sets the sign bit of target, and calls process again with a null AuthState and this object as
 * continuation.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActionContinuation extends ContinuationImpl {
   public Object result;
   public int target;
   public final EntitlementMapper mapper;

   public ActionContinuation(EntitlementMapper mapper, Continuation completion) {
      super(completion);
      this.mapper = mapper;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      this.target |= Integer.MIN_VALUE;
      return this.mapper.process((AuthState)null, this);
   }
}
