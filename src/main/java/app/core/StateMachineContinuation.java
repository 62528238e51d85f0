package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the resumable state of PreferencesStore.update between suspensions.
 * Built over a StateMachine, it stores the resumed result and sets the sign bit of state before re-entering the host machine.
 */
public final class StateMachineContinuation extends ContinuationImpl {
    public PreferencesStore cachedOwner;
    public String tag;
    public StoreLock lock;
    public Object result;
    public int label;
    public final PreferencesStore owner;
    public int state;
    public StateMachine delegate;
    public final StateMachine host;

    public StateMachineContinuation(PreferencesStore preferencesStore, ContinuationImpl completion) {
        super(completion);
        this.owner = preferencesStore;
        host = null;
    }

    public StateMachineContinuation(StateMachine dispatchedContinuation, ContinuationImpl continuation) {
        super(continuation);
        this.owner = null;
        host = dispatchedContinuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        if (host != null) {
            // Setting the sign bit marks this continuation as resumed for the host's state handling.
            state |= Integer.MIN_VALUE;
            return StateMachine.resume(host, this);
        }
        // Setting the sign bit marks a resumed call, so update continues from the saved label
        // rather than treating this as a new call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.update(null, this);
    }
}
