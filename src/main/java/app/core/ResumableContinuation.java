/*
 * Holds the resume state for EntitlementMapper.process: when resumed, it stores the incoming
 * result, sets the top bit of label, and calls process again, passing itself as the frame.
 */
package app.core;

public final class ResumableContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final EntitlementMapper mapper;

    public ResumableContinuation(EntitlementMapper entitlementMapper, CoroutineFrame frame) {
        super(frame);
        this.mapper = entitlementMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR keeps the lower bits of label unchanged and only adds the sign bit.
        this.label |= Integer.MIN_VALUE;
        return this.mapper.process(null, this);
    }
}
