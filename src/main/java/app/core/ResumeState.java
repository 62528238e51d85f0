/*
 * Continuation frame for InviteClaimRepository.retryFetchInvite. On resume it stores the result,
 * sets the top bit of label, and calls retryFetchInvite again with itself, so the method continues
 * from the saved label.
 */
package app.core;

public final class ResumeState extends ContinuationFrame {
   public Object result;
   public int label;
   public InviteClaimRepository owner;
   public final InviteClaimRepository continuation;

   public ResumeState(InviteClaimRepository repository, ContinuationFrame completion) {
      super(completion);
      this.continuation = repository;
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.continuation.retryFetchInvite(null, this);
   }
}
