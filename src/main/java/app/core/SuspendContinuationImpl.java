/*
 * Holds resume data for SessionController.runSession: invokeSuspend records the result, sets the
 * top bit of labelBits, then calls runSession(false, null, this) and returns whatever it returns.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuationImpl extends ContinuationImpl {
    public Object savedSource;
    public Object savedValue;
    public StateStore savedState;
    public ConfigHolder2 savedPager;
    public StateList savedStateList;
    public ConfigHolder2 savedSource1;
    public boolean savedFlag;
    public Object result;
    public int labelBits;
    public final SessionController outer;

    public SuspendContinuationImpl(SessionController outer, Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        labelBits |= Integer.MIN_VALUE;
        return outer.runSession(false, null, this);
    }
}
