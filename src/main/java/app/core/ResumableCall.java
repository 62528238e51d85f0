/*
 * Holds the saved registrar, key, result and state of a suspended PushRegistrar.hasPendingDebt
 * call. On resumption it stores the result, sets the sign bit of state and calls hasPendingDebt
 * again with itself.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ResumableCall
extends ContinuationImpl {
    public PushRegistrar savedRegistrar;
    public String key;
    public Object result;
    public int state;
    public final PushRegistrar owner;

    public ResumableCall(PushRegistrar pushRegistrar, Continuation continuation) {
        super(continuation);
        this.owner = pushRegistrar;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.state |= Integer.MIN_VALUE;
        return owner.hasPendingDebt(null, this);
    }
}
