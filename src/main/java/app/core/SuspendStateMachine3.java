/*
 * Continuation that saves the value it resumes with, sets the sign bit of state, and calls back
 * into xB.O with itself.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.core.cy;
import app.core.xB;

public final class SuspendStateMachine3 extends ContinuationImpl {
   public Object result;
   public int state;

   public SuspendStateMachine3(cy completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // OR-ing with Integer.MIN_VALUE sets only the top bit and leaves the lower bits of state
      // unchanged.
      this.state |= Integer.MIN_VALUE;
      return xB.O(null, this);
   }
}
