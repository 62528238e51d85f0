/*
 * Saved frame for CoroutineOwner.promoteCachedUpdate, keeping an owner and a CachedUpdate entry
 * alive across a suspension, along with the label and the resumed result.
 */
package app.core;

public final class PromoteCachedUpdateContinuation extends ContinuationImpl {

    public CoroutineOwner savedOwner;

    public CachedUpdate entry;

    public java.lang.Object result;

    public int label;

    public final CoroutineOwner owner;

    public PromoteCachedUpdateContinuation(CoroutineOwner coroutineOwner,
                                           ContinuationImpl continuation) {
        super(continuation);
        this.owner = coroutineOwner;
    }

    @Override
    public final Object invokeSuspend(java.lang.Object object) {
        this.result = object;
        // The sign bit marks a resume, and promoteCachedUpdate is re-entered with this frame
        // instead of fresh arguments.
        this.label |= 0x80000000;
        return this.owner.promoteCachedUpdate(null, this);
    }

}
