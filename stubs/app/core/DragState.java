package app.core;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in: Compose's DraggableState as rememberDraggableState makes it: each drag delta, in pixels
 * along the drag's axis, goes to the onDelta callback.
 */
public final class DragState {
    Function1 onDelta;

    public DragState(Function1 onDelta) {
        this.onDelta = onDelta;
    }

    /** Gives one drag delta to the callback. */
    public void dispatchRawDelta(float delta) {
        onDelta.invoke(delta);
    }
}
