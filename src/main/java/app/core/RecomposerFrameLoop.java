/*
 * Runs one frame in a fixed order. If the recomposer reports pending changes, the frame clock is
 * dispatched and pending snapshot writes are applied. Queued invalidations are then drained into
 * toRecompose and recomposed repeatedly until nothing is left to recompose or insert. Only then
 * are changes applied, late changes applied, and changesApplied called on every composition
 * collected in toComplete; after that, derived state is refreshed and the per-frame sets are
 * cleared. The nine collections come from the constructor and are reused on every call. Any
 * throwable in a phase goes to processCompositionError, all working state is cleared, and the
 * frame ends without running the later phases.
 */
package app.core;

import android.os.Trace;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import kotlin.Unit;

/**
 * Per-frame callback of the recomposer: dispatches the animation frame, recomposes invalidated
 * compositions and applies their changes.
 */
public final class RecomposerFrameLoop extends LambdaBase implements Fn1 {
    public final Recomposer recomposer;
    /**
     * Passed to performRecompose and performInsertValues, and cleared at the start and end of each
     * frame.
     */
    public final ChangeSet modifiedValues;
    /**
     * Compositions already recomposed this frame; they are excluded when invalidations are
     * collected again.
     */
    public final ChangeSet alreadyComposed;
    public final List toRecompose;
    public final List toInsert;
    /**
     * Compositions returned by performInsertValues; applyLateChanges is called on them after the
     * regular apply phase.
     */
    public final ChangeSet toLateApply;
    public final List toApply;
    /**
     * Collects every composition from toApply and toLateApply so that changesApplied runs on each
     * one once both apply phases are done.
     */
    public final ChangeSet toComplete;
    /**
     * Passed to isInvalidFor when known compositions are scanned, whereas performRecompose
     * receives the modifiedValues ChangeSet instead.
     */
    public final Set modifiedValuesSet;

    public RecomposerFrameLoop(Recomposer recomposer, ChangeSet modifiedValues, ChangeSet alreadyComposed, List toRecompose,
            List toInsert, ChangeSet toLateApply, List toApply, ChangeSet toComplete, Set modifiedValuesSet) {
        super(1);
        this.recomposer = recomposer;
        this.modifiedValues = modifiedValues;
        this.alreadyComposed = alreadyComposed;
        this.toRecompose = toRecompose;
        this.toInsert = toInsert;
        this.toLateApply = toLateApply;
        this.toApply = toApply;
        this.toComplete = toComplete;
        this.modifiedValuesSet = modifiedValuesSet;
    }

    @Override
    public final Object invoke(Object frameTimeArg) {
        try {
            long frameTime = ((Number) frameTimeArg).longValue();
            Recomposer recomposer = this.recomposer;
            boolean hasPendingChanges;
            // The lock is held only for this check; dispatchFrame runs after it is released.
            synchronized (recomposer.lock) {
                hasPendingChanges = recomposer.hasPendingChanges();
            }
            if (hasPendingChanges) {
                Trace.beginSection("Recomposer:animation");
                try {
                    recomposer.frameClock.dispatchFrame(frameTime);
                    boolean hasPendingWrites;
                    // After the frame callbacks run, any non-empty pendingWrites set in the global
                    // snapshot state is applied before the recompose section begins.
                    synchronized (SnapshotKt.lock) {
                        ChangeSet pendingWrites = SnapshotKt.globalState.pendingWrites;
                        hasPendingWrites = pendingWrites != null && pendingWrites.isNotEmpty();
                    }
                    if (hasPendingWrites) {
                        SnapshotKt.applyPendingChanges();
                    }
                } finally {
                    Trace.endSection();
                }
            }
            Trace.beginSection("Recomposer:recompose");
            try {
                Recomposer.recordComposerModifications(recomposer);
                synchronized (recomposer.lock) {
                    // Moves every queued invalidation into toRecompose and empties the queue in
                    // the same locked block, so no invalidation is both moved and kept.
                    CompositionVector invalidations = recomposer.compositionInvalidations;
                    Object[] content = invalidations.content;
                    int size = invalidations.size;
                    for (int index = 0; index < size; index++) {
                        toRecompose.add((Composition) content[index]);
                    }
                    recomposer.compositionInvalidations.clear();
                }
                modifiedValues.clear();
                alreadyComposed.clear();
                while (true) {
                    // The apply phases run only once no composition is waiting to be recomposed or
                    // inserted; after them the loop always exits through a break.
                    if (toRecompose.isEmpty() && toInsert.isEmpty()) {
                        if (!toApply.isEmpty()) {
                            try {
                                // Every composition in toApply is added to toComplete before any
                                // applyChanges call.
                                int size = toApply.size();
                                for (int index = 0; index < size; index++) {
                                    toComplete.add((Composition) toApply.get(index));
                                }
                                int applySize = toApply.size();
                                for (int index = 0; index < applySize; index++) {
                                    ((Composition) toApply.get(index)).applyChanges();
                                }
                            } catch (Throwable e) {
                                // Errors are reported, all working sets are cleared, and toApply
                                // is cleared in the finally block even if clearing throws; the
                                // break then ends the frame.
                                try {
                                    recomposer.processCompositionError(e, null);
                                    RecomposerLoopSupport.clearRecompositionState(recomposer, toRecompose, toInsert, toApply,
                                            toLateApply, toComplete, modifiedValues, alreadyComposed);
                                } finally {
                                    toApply.clear();
                                }
                                break;
                            }
                            toApply.clear();
                        }
                        if (toLateApply.isNotEmpty()) {
                            try {
                                toComplete.addAll(toLateApply);
                                Object[] elements = toLateApply.elements;
                                long[] metadata = toLateApply.metadata;
                                // Each long in metadata holds eight one-byte slot flags; a slot is
                                // visited only when its byte is below 128, and slots is shifted
                                // right by 8 bits after each slot.
                                int lastGroup = metadata.length - 2;
                                if (lastGroup >= 0) {
                                    // Walks the occupied slots of each 8-slot metadata group.
                                    int group = 0;
                                    while (true) {
                                        long slots = metadata[group];
                                        if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                                            // For a group before lastGroup, ~(group - lastGroup)
                                            // is non-negative and the shift gives 0, so all 8
                                            // slots are scanned; for group == lastGroup, ~0 is -1,
                                            // the shift gives 1, and only 7 slots are scanned
                                            // before the loop stops.
                                            int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                            for (int slot = 0; slot < slotCount; slot++) {
                                                // The element index is group * 8 + slot; for
                                                // example, group 2, slot 3 reads elements[19].
                                                if ((slots & 0xffL) < 128L) {
                                                    ((Composition) elements[(group << 3) + slot]).applyLateChanges();
                                                }
                                                slots >>= 8;
                                            }
                                            if (slotCount != 8) {
                                                break;
                                            }
                                        }
                                        if (group == lastGroup) {
                                            break;
                                        }
                                        group++;
                                    }
                                }
                            } catch (Throwable e) {
                                try {
                                    recomposer.processCompositionError(e, null);
                                    RecomposerLoopSupport.clearRecompositionState(recomposer, toRecompose, toInsert, toApply,
                                            toLateApply, toComplete, modifiedValues, alreadyComposed);
                                } finally {
                                    toLateApply.clear();
                                }
                                break;
                            }
                            toLateApply.clear();
                        }
                        // The same slot walk as above, now calling changesApplied on each
                        // composition from both apply phases.
                        if (toComplete.isNotEmpty()) {
                            try {
                                Object[] elements = toComplete.elements;
                                long[] metadata = toComplete.metadata;
                                int lastGroup = metadata.length - 2;
                                if (lastGroup >= 0) {
                                    int group = 0;
                                    while (true) {
                                        long slots = metadata[group];
                                        if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                                            int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                            for (int slot = 0; slot < slotCount; slot++) {
                                                if ((slots & 0xffL) < 128L) {
                                                    ((Composition) elements[(group << 3) + slot]).changesApplied();
                                                }
                                                slots >>= 8;
                                            }
                                            if (slotCount != 8) {
                                                break;
                                            }
                                        }
                                        if (group == lastGroup) {
                                            break;
                                        }
                                        group++;
                                    }
                                }
                            } catch (Throwable e) {
                                try {
                                    recomposer.processCompositionError(e, null);
                                    RecomposerLoopSupport.clearRecompositionState(recomposer, toRecompose, toInsert, toApply,
                                            toLateApply, toComplete, modifiedValues, alreadyComposed);
                                } finally {
                                    toComplete.clear();
                                }
                                break;
                            }
                            toComplete.clear();
                        }
                        // deriveStateLocked runs under the recomposer lock, after all compositions
                        // have applied their changes.
                        synchronized (recomposer.lock) {
                            recomposer.deriveStateLocked();
                        }
                        SnapshotKt.currentSnapshot().notifyObjectsInitialized();
                        alreadyComposed.clear();
                        modifiedValues.clear();
                        // Clearing alreadyComposed, modifiedValues and compositionsRemoved here
                        // means the next frame starts with no leftovers.
                        recomposer.compositionsRemoved = null;
                        break;
                    }
                    try {
                        int size = toRecompose.size();
                        for (int index = 0; index < size; index++) {
                            Composition composition = (Composition) toRecompose.get(index);
                            // A non-null result is queued for applying; every composition is
                            // recorded in alreadyComposed either way, so it is not picked up again
                            // this frame.
                            Composition modifiedComposition = Recomposer.performRecompose(recomposer, composition, modifiedValues);
                            if (modifiedComposition != null) {
                                toApply.add(modifiedComposition);
                            }
                            alreadyComposed.add(composition);
                        }
                    } catch (Throwable e) {
                        try {
                            recomposer.processCompositionError(e, null);
                            RecomposerLoopSupport.clearRecompositionState(recomposer, toRecompose, toInsert, toApply,
                                    toLateApply, toComplete, modifiedValues, alreadyComposed);
                        } finally {
                            toRecompose.clear();
                        }
                        break;
                    }
                    toRecompose.clear();
                    // When recomposition modified values or new invalidations arrived meanwhile,
                    // known compositions invalid for modifiedValuesSet and not yet composed are
                    // queued for another pass.
                    if (modifiedValues.isNotEmpty() || recomposer.compositionInvalidations.size != 0) {
                        synchronized (recomposer.lock) {
                            List knownCompositions = recomposer.knownCompositions();
                            int size = knownCompositions.size();
                            for (int index = 0; index < size; index++) {
                                Composition composition = (Composition) knownCompositions.get(index);
                                if (!alreadyComposed.contains(composition) && composition.isInvalidFor(modifiedValuesSet)) {
                                    toRecompose.add(composition);
                                }
                            }
                            CompositionVector invalidations = recomposer.compositionInvalidations;
                            int count = invalidations.size;
                            int removed = 0;
                            // Moves queued invalidations into toRecompose and compacts the rest in
                            // place. For [A, B, C] where B is already composed: A is moved
                            // (removed = 1), B shifts to index 0, C is moved (removed = 2),
                            // newSize becomes 1, and slots 1 and 2 are set to null.
                            for (int index = 0; index < count; index++) {
                                Composition composition = (Composition) invalidations.content[index];
                                if (!alreadyComposed.contains(composition) && !toRecompose.contains(composition)) {
                                    toRecompose.add(composition);
                                    removed++;
                                } else if (removed > 0) {
                                    Object[] content = invalidations.content;
                                    content[index - removed] = content[index];
                                }
                            }
                            Object[] content = invalidations.content;
                            int newSize = count - removed;
                            Arrays.fill(content, newSize, count, null);
                            invalidations.size = newSize;
                        }
                    }
                    // Insertions run only once recomposition is exhausted; fillToInsert refills
                    // toInsert after each performInsertValues call until none remain, and each
                    // inserted composition goes to toLateApply.
                    if (toRecompose.isEmpty()) {
                        try {
                            RecomposerLoopSupport.fillToInsert(toInsert, recomposer);
                            while (!toInsert.isEmpty()) {
                                Iterable inserted = recomposer.performInsertValues(toInsert, modifiedValues);
                                for (Object composition : inserted) {
                                    toLateApply.plusAssign(composition);
                                }
                                RecomposerLoopSupport.fillToInsert(toInsert, recomposer);
                            }
                        } catch (Throwable e) {
                            recomposer.processCompositionError(e, null);
                            RecomposerLoopSupport.clearRecompositionState(recomposer, toRecompose, toInsert, toApply,
                                    toLateApply, toComplete, modifiedValues, alreadyComposed);
                            break;
                        }
                    }
                }
            } finally {
                // Ends the recompose trace section on every exit, including each error break.
                Trace.endSection();
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast to the type variable lets a checked exception pass without being
     * declared; the method itself never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
