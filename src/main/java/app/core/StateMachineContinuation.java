package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the resumable state of PreferencesStore.update between suspensions.
 */
public final class StateMachineContinuation extends ContinuationImpl {
    public PreferencesStore cachedOwner;
    public String tag;
    public StoreLock lock;
    public Object result;
    public int label;
    public final PreferencesStore owner;

    public StateMachineContinuation(PreferencesStore preferencesStore, ContinuationImpl completion) {
        super(completion);
        this.owner = preferencesStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumed call, so update continues from the saved label
        // rather than treating this as a new call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.update(null, this);
    }
}
