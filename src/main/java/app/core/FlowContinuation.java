/*
 * Continuation for AccountViewModel.signOut: on resume it stores the result, flags the label and
 * calls signOut again with itself, returning suspension unchanged and wrapping any other result in
 * a ResultBox.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {
    public AccountViewModel savedOwner;
    public Object result;
    public int label;
    public final AccountViewModel owner;

    public FlowContinuation(AccountViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Setting the sign bit follows the Kotlin coroutine convention for marking a call as a
        // resumption.
        this.label |= Integer.MIN_VALUE;
        object = this.owner.signOut(this);
        if (object == CoroutineState.COROUTINE_SUSPENDED) {
            return object;
        }
        return new ResultBox(object);
    }
}
