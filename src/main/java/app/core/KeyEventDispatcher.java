/*
 * Handles key events by tracking per-key work in two slot maps keyed by a long derived from each
 * KeyEvent. A key-up either cancels a job still running for that key or fires onKeyEvent. Detach
 * and reset both call releaseAll, which cancels the tracked jobs and empties both maps. Pointer
 * input runs a gesture built from a PressTask and a DrawCallback.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Job;
import android.view.KeyEvent;

public final class KeyEventDispatcher extends ServiceController implements KeyHandler {
    public boolean enabled = true;
    /**
     * Maps a key's long value to the Job started for it; onKeyUp and releaseAll cancel these jobs.
     */
    public final PageSlots pressedKeys;
    /**
     * Holds BaseResult values under the same key scheme; onKeyDown looks them up here.
     */
    public final PageSlots pendingKeys;

    public KeyEventDispatcher(Clock3 onKeyEvent, ItemSource onPreviewKeyEvent) {
        // onKeyUp later calls this.onKeyEvent, a field inherited from ServiceController.
        super(onPreviewKeyEvent, null, true, null, null, onKeyEvent);
        int marker = ScatterMaps.marker;
        this.pressedKeys = new PageSlots(6);
        this.pendingKeys = new PageSlots(6);
    }

    @Override // app.core.ServiceController
    public final void onDetach() {
        releaseAll();
    }

    @Override // app.core.ServiceController
    public final void applySemantics(SemanticsScope modifierLocalReadScope) {
    }

    @Override // app.core.ServiceController
    public final Object awaitPointerInput(Repository modifierLocalWriteScope, Continuation continuation) {
        GestureHandler gestureHandler = GestureDefaults.emptyHandler;
        Object s = CompileKt.runGesture(new ScopedRunner(modifierLocalWriteScope, new PressTask(this, null, 1), null, null, new DrawCallback(9, this), null), continuation);
        // COROUTINE_SUSPENDED must be passed back unchanged so that the caller suspends; any other
        // result collapses to Unit.
        return s == CoroutineState.COROUTINE_SUSPENDED ? s : UnitMarker.INSTANCE;
    }

    @Override // app.core.ServiceController
    public final void onReset() {
        releaseAll();
    }

    @Override // app.core.KeyHandler
    public final boolean onKeyDown(KeyEvent keyEvent) {
        long key = BuiltinSerializers.keyOf(keyEvent);
        PageSlots pageSlots = this.pendingKeys;
        BaseResult result = (BaseResult) pageSlots.get(key);
        return false;
    }

    @Override // app.core.KeyHandler
    public final void onKeyUp(KeyEvent keyEvent) {
        long key = BuiltinSerializers.keyOf(keyEvent);
        PageSlots pageSlots = this.pressedKeys;
        // For an active job, the job is cancelled and onKeyEvent still fires. For a job that has
        // already finished, skipClick is set and onKeyEvent is not called. With no entry at all,
        // onKeyEvent fires. In every case the entry is removed.
        boolean skipClick = false;
        if (pageSlots.get(key) != null) {
            Job job = (Job) pageSlots.get(key);
            if (job != null) {
                if (job.isActive()) {
                    job.cancel(null);
                } else {
                    skipClick = true;
                }
            }
            pageSlots.remove(key);
        }
        if (!skipClick) {
            this.onKeyEvent.now();
        }
    }

    // Walks the occupied slots of both maps (one metadata byte per slot, eight per group) and clears them.
    public final void releaseAll() {
        PageSlots pageSlots = this.pressedKeys;
        Object[] values = pageSlots.values;
        long[] metadata = pageSlots.metadata;
        // lastGroup is the metadata length minus two. With fewer than two words there is nothing
        // to walk, and the map is only cleared.
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            while (true) {
                long word = metadata[group];
                // This word-level test lets a whole group of eight slots be skipped without
                // checking its bytes one by one.
                if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                    // Every group before the last scans 8 slots and the last scans 7. For example,
                    // with lastGroup=1, group 0 scans 8 slots, and group 1 scans 7 and then ends
                    // the loop.
                    int slots = 8 - ((~(group - lastGroup)) >>> 31);
                    for (int slot = 0; slot < slots; slot++) {
                        // A slot byte below 128 marks a filled slot. Its job sits at values[(group
                        // << 3) + slot], so group 1, slot 2 is values[10].
                        if ((word & 255) < 128) {
                            ((Job) values[(group << 3) + slot]).cancel(null);
                        }
                        // Shifting by 8 moves the next slot's byte into the low bits checked
                        // above.
                        word >>= 8;
                    }
                    if (slots != 8) {
                        break;
                    }
                }
                if (group == lastGroup) {
                    break;
                } else {
                    group++;
                }
            }
        }
        // The map is cleared only after each of its jobs has been cancelled.
        pageSlots.clear();
        // pendingKeys is walked with the same group and slot arithmetic and then cleared.
        PageSlots pendingSlots = this.pendingKeys;
        Object[] pendingValues = pendingSlots.values;
        long[] pendingMetadata = pendingSlots.metadata;
        int lastPendingGroup = pendingMetadata.length - 2;
        if (lastPendingGroup >= 0) {
            int group = 0;
            while (true) {
                long word = pendingMetadata[group];
                if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                    int slots = 8 - ((~(group - lastPendingGroup)) >>> 31);
                    for (int slot = 0; slot < slots; slot++) {
                        if ((255 & word) < 128) {
                            BaseResult result = (BaseResult) pendingValues[(group << 3) + slot];
                            throw null;
                        }
                        word >>= 8;
                    }
                    if (slots != 8) {
                        break;
                    }
                }
                if (group == lastPendingGroup) {
                    break;
                } else {
                    group++;
                }
            }
        }
        pendingSlots.clear();
    }
}
