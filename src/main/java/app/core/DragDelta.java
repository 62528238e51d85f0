/*
 * Turns each drag delta into a launched coroutine. The coroutine snaps the animated offset to its
 * current value plus the delta, clamped to the range from 0 to maxOffset.
 */
package app.core;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/** The side sheet's drag delta: moves the offset by the delta, held between 0 and the sheet's width. */
public final class DragDelta implements Function1 {
    public final CoroutineScope scope;
    public final Animatable offset;
    public final float maxOffset;

    public DragDelta(CoroutineScope scope, Animatable offset, float maxOffset) {
        this.scope = scope;
        this.offset = offset;
        this.maxOffset = maxOffset;
    }

    @Override
    public final Object invoke(Object delta) {
        // The boxed delta is unboxed before the launch, so the coroutine uses this call's value.
        float by = ((Number) delta).floatValue();
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, completion) -> {
            // The offset is read inside the coroutine, so each launched update adds to whatever
            // value earlier updates left. For example, an offset of 100 with a delta of -150 and a
            // maximum of 300 gives coerceIn(-50, 0, 300), which is 0.
            float current = ((Number) this.offset.getValue()).floatValue();
            this.offset.snapTo(RangesKt.coerceIn(current + by, 0.0F, this.maxOffset));
            return UnitMarker.INSTANCE;
        });
        return UnitMarker.INSTANCE;
    }
}
