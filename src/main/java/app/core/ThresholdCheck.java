/*
 * Decides, for each incoming float, whether a level has crossed a threshold and hands the answer
 * to SettingsSheetContent.setAndAnimate. Each invoke builds a fresh instance holding the new level
 * and runs its body at once, so no state carries between calls.
 */
package app.core;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

public final class ThresholdCheck extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    public float level;
    public final Animatable animatable;
    public final float threshold;
    public final ValueSetter activeState;
    public final CoroutineScope scope;
    public final ValueSetter stateSetter;

    public ThresholdCheck(Animatable animatable, float threshold, ValueSetter valueSetter, CoroutineScope coroutineScope, ValueSetter valueSetter2, Continuation continuation) {
        super(3, continuation);
        this.animatable = animatable;
        this.threshold = threshold;
        this.activeState = valueSetter;
        this.scope = coroutineScope;
        this.stateSetter = valueSetter2;
    }

    @Override
    public final Object invoke(Object receiver, Object value, Object completion) {
        float floatValue = ((Number) value).floatValue();
        // The answer of invokeSuspend is discarded and Unit returned instead.
        ThresholdCheck thresholdCheck = new ThresholdCheck(this.animatable, this.threshold, this.activeState, this.scope, this.stateSetter, (Continuation) completion);
        thresholdCheck.level = floatValue;
        thresholdCheck.invokeSuspend(UnitMarker.INSTANCE);
        return UnitMarker.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Animatable animatable = this.animatable;
        // The incoming level is scaled by 0.18 and added to the animatable's current value.
        float current = this.level * 0.18f + ((Number) animatable.getValue()).floatValue();
        boolean active = ((Boolean) this.activeState.getValue()).booleanValue();
        float f = this.threshold;
        // The cut-off depends on whether the state is currently active
        boolean reached = active ? current >= 0.7f * f : current > 0.4f * f;
        // With threshold 100 and current 51.8 (level 10 over a value of 50), the active cut-off of
        // 70 gives false and the inactive one, above 40, gives true; that answer is passed on with
        // the threshold.
        SettingsSheetContent.setAndAnimate(this.scope, this.stateSetter, animatable, f, reached);
        return UnitMarker.INSTANCE;
    }
}
