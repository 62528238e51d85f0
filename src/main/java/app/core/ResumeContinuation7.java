/*
 * Saves the locals and label of PushRegistrar.syncOwnerState across suspension points and
 * re-enters that method when resumed.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

/**
 * Continuation state for PushRegistrar.syncOwnerState().
 */
public final class ResumeContinuation7 extends ContinuationImpl {
    
    public int  label;
    public PushRegistrar   registrar;
    public DeviceInfo      provider;
    public DeviceRole      step;
    public Object          pending;
    
    public Object result;

	public final PushRegistrar owner;
    
    public ResumeContinuation7(PushRegistrar owner, Continuation continuation) {
		super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit marks a resumption. This lets syncOwnerState tell this stored
        // continuation apart from a fresh call and jump to the saved label.
        this.label |= Integer.MIN_VALUE;
		return owner.syncOwnerState(null, this);
    }
}
