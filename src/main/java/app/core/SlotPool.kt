package app.core

import kotlinx.coroutines.channels.BufferOverflow
import kotlin.coroutines.Continuation

/*
 * Pool of [PoolSlot]s. The slot array is created lazily, doubled when every slot is taken, and
 * scanned round-robin from where the last allocation stopped.
 */
abstract class SlotPool {
    abstract fun createSlotArray(): Array<PoolSlot?>

    abstract fun createSlot(): PoolSlot

    private var slots: Array<PoolSlot?>? = null
    private var allocatedCount = 0
    private var nextIndex = 0
    private var subscriptionCount: MutableIndexSlotSharedFlow<Int>? = null

    fun acquire(): PoolSlot {
        var mStartIndex: Int;
        var mSlot: PoolSlot;
        var mSlotArray: Array<PoolSlot?>;
        var mCount: MutableIndexSlotSharedFlow<Int>?;
        synchronized(this) {
            mSlotArray = slots ?: createSlotArray().also {
                slots = it
            };
            // When every slot is taken, the array is doubled; an initial size of zero would stay
            // zero.
            if (allocatedCount >= mSlotArray.size) {
                val newSize = mSlotArray.size * 2;
                mSlotArray = java.util.Arrays.copyOf(mSlotArray, newSize).also {
                    slots = it
                };
            }
            mStartIndex = nextIndex;
            var i = mStartIndex;
            // Scans round-robin from nextIndex, creating missing slots; after growth a free slot
            // always exists because allocatedCount is below the size.
            do {
                mSlot = mSlotArray[i] ?: createSlot().also {
                    mSlotArray[i] = it
                };
                if (++i >= mSlotArray.size) i = 0;
            } while (!mSlot.allocateLocked(this))
            // The next scan starts just past the slot taken, wrapping to 0 at the end.
            nextIndex = i;
            ++allocatedCount
            mCount = subscriptionCount
        }
        // The count flow is updated outside the lock so collectors never run while it is held.
        mCount?.updateCount(1)
        return mSlot
    }

    /**
     * Returns a slot to the pool and resumes the continuations released by freeing it.
     */
    fun release(slot: PoolSlot) {
        var toResume: Array<Continuation<Unit>?>;
        var mCount: MutableIndexSlotSharedFlow<Int>?;
        synchronized(this) {
            --allocatedCount
            mCount = subscriptionCount
            if (allocatedCount == 0) {
                // With no slots in use the scan restarts from the front.
                nextIndex = 0;
            }
            toResume = slot.freeLocked(this)
        }
        // Continuations are resumed outside the lock to avoid running caller code while holding
        // it.
        for (i in toResume) {
            i?.resumeWith(Result.success(Unit))
        }
        mCount?.updateCount(-1)
    }

    val sharedFlow: MutableIndexSlotSharedFlow<Int>
        get() {
            var mInitial: Int;
            var mFlow: MutableIndexSlotSharedFlow<Int>;
            synchronized(this) {
                if (subscriptionCount == null) {
                    // Created on first use, seeded with the current number of allocated slots.
                    mInitial = allocatedCount;
                    mFlow = MutableIndexSlotSharedFlow<Int>(
                        replay = 1, // replay=1 means a late-joiner immediately sees the current total
                        extraBufferCapacity = Int.MAX_VALUE,
                        onBufferOverflow = BufferOverflow.DROP_OLDEST,
                    );
                    // Seeded under the lock, so no acquire or release between reading
                    // allocatedCount and publishing the flow is lost.
                    mFlow.initCount(mInitial);
                    subscriptionCount = mFlow;
                } else {
                    mFlow = subscriptionCount!!
                }
            }
            // outside synchronized
            return mFlow;
        }
}
