/*
 * Suspension frame for EntitlementMapper.process that keeps the resumed result and a state label
 * between resumptions.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationWrapper2 extends ContinuationImpl {
    public Object result;
    public int label;
    public final EntitlementMapper mapper;

    public ContinuationWrapper2(EntitlementMapper entitlementMapper, Continuation continuation) {
        super(continuation);
        this.mapper = entitlementMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks label with its sign bit so process can tell a resumed frame from a fresh call,
        // then re-enters process with this frame and a null first argument.
        this.label |= Integer.MIN_VALUE;
        return this.mapper.process(null, this);
    }
}
