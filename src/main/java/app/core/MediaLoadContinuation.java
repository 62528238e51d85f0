/*
 * Saved frame for MediaManager.load, holding the resumed result, the label and locals (cursor,
 * args, offset, phase) across suspensions.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MediaLoadContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final MediaManager owner;

    public FocusTarget cursor;

    public Object[] args;

    public int offset;

    public int phase;

    public MediaLoadContinuation(MediaManager mediaManager,
                                 ContinuationImpl continuation) {
        super(continuation);
        this.owner = mediaManager;
    }

    @Override
    public final Object invokeSuspend(java.lang.Object object) {
        this.result = object;
        // Setting the sign bit of label marks a resume, following the Kotlin coroutine convention,
        // and load is re-entered with this frame carrying its state.
        this.label |= 0x80000000;
        return this.owner.load(null, this);
    }

}
