/*
 * Has the same create and invoke shape as OffsetAnimation, but invokeSuspend snaps instead of
 * animating: it reads the expanded flag and jumps the offset to maxOffset or to 0. For example,
 * with the sheet expanded and a new width of 720 pixels, the offset jumps straight to 720 with no
 * slide; when the sheet is closed it stays at 0.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The side sheet's effect keyed on its width in pixels: puts the offset where the expanded flag says,
 * the full width when expanded and 0 when closed, so a new width (after rotation) moves an open sheet
 * to its new open position.
 */
public final class OffsetSync extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Animatable offset;
    public final float maxOffset;
    public final ValueSetter expanded;

    public OffsetSync(Animatable offset, float maxOffset, ValueSetter expanded, Continuation continuation) {
        super(2, continuation);
        this.offset = offset;
        this.maxOffset = maxOffset;
        this.expanded = expanded;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new OffsetSync(this.offset, this.maxOffset, this.expanded, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((OffsetSync) create(scope, (Continuation) completion)).invokeSuspend(UnitMarker.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // The flag is read when the effect runs, not when the lambda was built, so a toggle made
        // in between is honoured.
        this.offset.snapTo(StateOps.isSet(this.expanded) ? this.maxOffset : 0.0F);
        return UnitMarker.INSTANCE;
    }
}
