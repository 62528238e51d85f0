package app.core;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in: Compose's rememberDraggableState and Modifier.draggable under the callers' names. The
 * stand-in takes no pointer input, so the draggable element only keeps its state, axis and handlers.
 */
public final class DragSupport {
    private DragSupport() {
    }

    /** rememberDraggableState(onDelta): one state per call site, its callback the latest onDelta. */
    public static DragState rememberState(Object onDelta, CoroutineScope3 composer) {
        composer.startReplaceGroup(-183245213);
        Object slot = composer.rememberedValue();
        if (!(slot instanceof DragState)) {
            slot = new DragState((Function1) onDelta);
            composer.updateRememberedValue(slot);
        }
        composer.endReplaceGroup();
        DragState state = (DragState) slot;
        state.onDelta = (Function1) onDelta;
        return state;
    }

    /**
     * draggable(state, orientation, enabled, interactionSource, startDragImmediately, onDragStarted,
     * onDragStopped, reverseDirection) with Kotlin's default mask last: bit 4 defaults enabled to true.
     */
    public static ModifierFactory draggable(Object modifier, DragState state, Axis orientation, boolean enabled,
            boolean startDragImmediately, Object onDragStarted, Object onDragStopped, int defaults) {
        boolean on = (defaults & 4) != 0 || enabled;
        // startDragImmediately is never stored in the element here, whereas Compose's draggable
        // uses it to start a drag without waiting for touch slop.
        return ModifierFactory.of(modifier).then(new ModifierFactory.Element("draggable", state, orientation, on,
                onDragStarted, onDragStopped));
    }
}
