/*
 * Holds the state of a suspended AccountSession.load call: the session, the server choice, a flag,
 * the last result and a label. On resumption it stores the result and calls load again with this
 * continuation.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelegatingContinuation extends ContinuationImpl {
    public AccountSession session;
    public ServerChoice choice;
    public boolean flag;
    public Object result;
    public int label;
    public final AccountSession owner;
    public DelegatingContinuation(AccountSession delegating, ContinuationImpl continuation) {
        super(continuation);
        this.owner = delegating;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label = this.label | 0x80000000;
        return this.owner.load(null, this, false);
    }
}
