/*
 * Resume point for the suspending InviteClaimRepository.retryClaim. It holds the saved locals, the
 * last result and the state label, and it re-enters retryClaim when resumed.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateMachineContinuation3 extends ContinuationImpl {
    public InviteClaimRepository savedRepository;
    public String savedArgument;
    public Object result;
    public int label;
    public final InviteClaimRepository owner;

    public StateMachineContinuation3(InviteClaimRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this continuation as resumed, so retryClaim reuses it instead
        // of wrapping a new one.
        this.label |= 0x80000000;
        // The other arguments are null because retryClaim reads its saved state from this
        // continuation's fields.
        return this.owner.retryClaim(null, ((ContinuationImpl)this), null);
    }
}
