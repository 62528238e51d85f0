/*
 * Keeps recycled okio Segments in a fixed set of lock-free stripes, each a singly linked stack
 * chosen by the calling thread's id. take pops a segment from the thread's stripe or makes a new
 * one, and recycle pushes a finished segment back unless the stripe is busy or full. The head of
 * each stack carries the stripe's total pooled bytes in its limit field, which both methods rely
 * on.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.concurrent.atomic.AtomicReference;
import okio.Segment;

public abstract class SegmentPool {
    public static final AtomicReference[] pool;
    public static final int stripeCount;
    // Placed in a stripe while a thread works on it, so other threads skip that stripe.
    public static final Segment EMPTY_SEGMENT = new Segment(new byte[0], 0, 0, false, false);

    static {
        // Rounds 2 × processors − 1 down to a power of two so a thread id can be masked instead of
        // divided; 4 processors give 7, then 4 stripes, and 1 processor gives a single stripe.
        int iHighestOneBit = Integer.highestOneBit((Runtime.getRuntime().availableProcessors() * 2) - 1);
        stripeCount = iHighestOneBit;
        AtomicReference[] atomicReferenceArr = new AtomicReference[iHighestOneBit];
        for (int i = 0; i < iHighestOneBit; i++) {
            atomicReferenceArr[i] = new AtomicReference();
        }
        pool = atomicReferenceArr;
    }

    public static final void recycle(Segment segment) {
        Intrinsics.checkNotNullParameter(segment, "segment");
        // A segment still linked to neighbours would corrupt the stack if pushed, so it is
        // rejected.
        if (segment.next != null || segment.prev != null) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // Shared segments are dropped rather than pooled.
        if (segment.shared) {
            return;
        }
        // With 4 stripes the mask is 3, so thread id 13 uses stripe 13 & 3 = 1.
        AtomicReference atomicReference = pool[(int) (Thread.currentThread().getId() & (stripeCount - 1))];
        Segment segment2 = EMPTY_SEGMENT;
        Segment segment3 = (Segment) atomicReference.getAndSet(segment2);
        // Another thread holds the stripe, so the segment is dropped instead of waiting.
        if (segment3 == segment2) {
            return;
        }
        int i = segment3 != null ? segment3.limit : 0;
        // Each push sets the head's limit to the previous total plus 8192, starting from 0, so a
        // stripe holds at most 8 segments: the ninth recycle sees 65536 and only puts the old head
        // back.
        if (i >= 65536) {
            atomicReference.set(segment3);
        } else {
            segment.next = segment3;
            segment.pos = 0;
            segment.limit = i + 8192;
            // Storing the new head also releases the stripe.
            atomicReference.set(segment);
        }
    }

    public static final Segment take() {
        AtomicReference atomicReference = pool[(int) (Thread.currentThread().getId() & (stripeCount - 1))];
        Segment segment = EMPTY_SEGMENT;
        Segment segment2 = (Segment) atomicReference.getAndSet(segment);
        // The stripe is held by another thread, so a fresh segment is made without touching it.
        if (segment2 == segment) {
            return new Segment();
        }
        if (segment2 == null) {
            // The stripe was empty; null is put back to release it.
            atomicReference.set(null);
            return new Segment();
        }
        // The next node becomes head and its own limit already holds the total beneath it; the
        // popped segment's link and limit are reset before it is handed out.
        atomicReference.set(segment2.next);
        segment2.next = null;
        segment2.limit = 0;
        return segment2;
    }
}
