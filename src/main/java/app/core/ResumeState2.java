/*
 * Resume state for CompileParams.execute, with fields for the saved values; resuming stores the
 * result, sets label's top bit and re-enters execute with null and zero arguments and this frame.
 */
package app.core;

public final class ResumeState2 extends ContinuationFrame {
   public CompilerOps ops;
   public String text;
   public int count;
   public long duration;
   public Object result;
   public int label;

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return CompileParams.execute(null, 0, 0L, null, 0L, this);
   }

   public ResumeState2(ContinuationRef continuation) {
      super(continuation);
   }
}
