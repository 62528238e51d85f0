/*
 * A suspend lambda that moves the side sheet's offset. create copies the captured offset,
 * direction and maximum into a fresh instance bound to a new completion, and invoke runs that
 * copy. invokeSuspend then calls animateTo with maxOffset when open is true and with 0 otherwise,
 * and finishes with UnitMarker.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** The side sheet's open or close move: the offset goes to maxOffset when opening and to 0 when closing. */
public final class OffsetAnimation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Animatable offset;
    public final boolean open;
    public final float maxOffset;

    public OffsetAnimation(Animatable offset, boolean open, float maxOffset, Continuation continuation) {
        super(2, continuation);
        this.offset = offset;
        this.open = open;
        this.maxOffset = maxOffset;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new OffsetAnimation(this.offset, this.open, this.maxOffset, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((OffsetAnimation) create(scope, (Continuation) completion)).invokeSuspend(UnitMarker.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resume result before the offset is touched.
        kotlin.ResultKt.throwOnFailure(result);
        this.offset.animateTo(this.open ? this.maxOffset : 0.0F);
        return UnitMarker.INSTANCE;
    }
}
