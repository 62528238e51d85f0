package app.core;

import kotlin.coroutines.Continuation;

/**
 * Slot that captures the repository's position when it is taken and hands it back
 * to the repository when it is released.
 */
public final class ChunkCursor extends SlotCursor {

    public ChunkHandle handle;
    /** Position captured by {@link #accept(SlotPool)}; {@link #take(SlotPool)} resets it to -1. */
    public long offset;

    @Override
    public final Continuation[] take(SlotPool processor) {
        AppRepository store = (AppRepository) processor;
        // The position is cleared before release so this slot can be taken again.
        long position = this.offset;
        this.offset = -1L;
        this.handle = null;
        return store.releaseSlot(position);
    }

    @Override
    public final boolean accept(SlotPool processor) {
        AppRepository store = (AppRepository) processor;
        // Already holding a position.
        if (this.offset >= 0L) {
            return false;
        }
        // Capture the current position, lowering the stored minimum if needed.
        long size = store.position;
        long saved = store.minPosition;
        // Keeps minPosition no higher than any held position, so the repository knows the oldest
        // one still in use.
        if (size < saved) {
            store.minPosition = size;
        }
        this.offset = size;
        return true;
    }
}
