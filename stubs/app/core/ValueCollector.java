package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * Stand-in: the snackbar host's effect for the message shown (keyed on it): after the message's time on screen it
 * dismisses it. The accessibility manager (which may lengthen the time) is only kept.
 */
public final class ValueCollector extends SuspendBlock implements Function2<Object, Object, Object> {
    /** A short snackbar's time on screen, in milliseconds. */
    static final long SHOWN_MS = 4000L;

    final StableItem item;
    final AccessibilityProvider accessibility;
    int label;

    public ValueCollector(StableItem item, AccessibilityProvider accessibility, Continuation completion) {
        super(2, completion);
        this.item = item;
        this.accessibility = accessibility;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new ValueCollector(item, accessibility, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((ValueCollector) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                kotlin.ResultKt.throwOnFailure(result);
                if (item == null) {
                    return Unit.INSTANCE;
                }
                label = 1;
                // Every message waits this fixed short time, unlike Material's snackbar host,
                // which waits 10 seconds for a long snackbar and never dismisses an indefinite
                // one.
                if (kotlinx.coroutines.DelayKt.delay(SHOWN_MS, this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
                break;
            case 1:
                kotlin.ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        item.dismiss();
        return Unit.INSTANCE;
    }
}
