package app.core;

/**
 * Continuation for PushRegistrar.collectDebtIds, keeping the current owner, tag and registrar
 * across suspensions.
 */
public final class SuspendContinuation5 extends Continuation3 {
   public Object result;
   public int label;
   public final PushRegistrar owner;
   public PushOwner current;
   public String tag;
   public PushRegistrar machine;

   public SuspendContinuation5(PushRegistrar owner, Continuation3 continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks a resumed call so collectDebtIds continues from the saved label.
      this.label = this.label | Integer.MIN_VALUE;
      Object outcome = this.owner.collectDebtIds(null, this);
      return outcome;
   }
}
