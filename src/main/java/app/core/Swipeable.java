/*
 * A contract for swipeable components: an offset computed from a drag delta, a settle step run
 * with a priority and a block, and a closed check. By default, dismissing and swiping are allowed.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public interface Swipeable {
    default boolean canDismiss() {
        return true;
    }

    float computeOffset(float delta);

    default boolean canSwipe() {
        return true;
    }

    Object settle(InteractionPriority priority, Function2 block, ContinuationImpl continuation);

    boolean isClosed();
}
