/*
 * Resumption object for AnimationRunner.animate: it stores the resumed result, sets the sign bit
 * of label and re-enters animate with the runner, two nulls, two zero floats and itself, returning
 * the result unchanged.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ValueAnimationContinuation extends ContinuationImpl {
    public AnimationRunner L$0;
    public PendingSpec L$1;
    public PendingTarget L$2;
    public float F$0;
    public Object result;
    public int label;
    public final AnimationRunner runner;

    public ValueAnimationContinuation(AnimationRunner $receiver, ContinuationImpl $completion) {
        super($completion);
        this.runner = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return AnimationRunner.animate(this.runner, null, null, 0.0f, 0.0f, this);
    }
}
