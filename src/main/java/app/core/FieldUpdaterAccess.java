/*
 * Implements the Builders atomic operations for settable state objects, with one field updater per
 * field: the waiter list head, the first callback node, the stored value, and each wait node's
 * thread and next link. The set methods use lazySet, which orders the write after earlier writes,
 * but other threads may not see it at once. The cas methods swap a field atomically only while it
 * still holds the expected reference.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class FieldUpdaterAccess extends Builders {
    public final AtomicReferenceFieldUpdater<SettableState, CallbackNode> firstUpdater;
    public final AtomicReferenceFieldUpdater<SettableState, WaitNode> headUpdater;
    public final AtomicReferenceFieldUpdater<WaitNode, WaitNode> nextUpdater;
    public final AtomicReferenceFieldUpdater<SettableState, Object> valueUpdater;
    public final AtomicReferenceFieldUpdater<WaitNode, Thread> threadUpdater;

    public FieldUpdaterAccess(AtomicReferenceFieldUpdater<WaitNode, Thread> threadUpdater, AtomicReferenceFieldUpdater<WaitNode, WaitNode> nextUpdater, AtomicReferenceFieldUpdater<SettableState, WaitNode> headUpdater, AtomicReferenceFieldUpdater<SettableState, CallbackNode> firstUpdater, AtomicReferenceFieldUpdater<SettableState, Object> valueUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.headUpdater = headUpdater;
        this.firstUpdater = firstUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override // app.core.Builders
    public final void setNext(WaitNode node, WaitNode next) {
        this.nextUpdater.lazySet(node, next);
    }

    @Override // app.core.Builders
    public final void setThread(WaitNode node, Thread thread) {
        this.threadUpdater.lazySet(node, thread);
    }

    @Override // app.core.Builders
    public final boolean casSlot(SettableState state, CallbackNode expect, CallbackNode update) {
        AtomicReferenceFieldUpdater<SettableState, CallbackNode> atomicReferenceFieldUpdater;
        // Retries while the field still holds expect, so false is returned only after a different
        // value is seen; true means this call made the swap.
        do {
            atomicReferenceFieldUpdater = this.firstUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(state, expect, update)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(state) == expect);
        return false;
    }

    @Override // app.core.Builders
    public final boolean casValue(SettableState state, Object expect, Object update) {
        AtomicReferenceFieldUpdater<SettableState, Object> atomicReferenceFieldUpdater;
        // Uses the same retry rule as casSlot, applied to the stored value field.
        do {
            atomicReferenceFieldUpdater = this.valueUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(state, expect, update)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(state) == expect);
        return false;
    }

    @Override // app.core.Builders
    public final boolean casHead(SettableState state, WaitNode expect, WaitNode update) {
        AtomicReferenceFieldUpdater<SettableState, WaitNode> atomicReferenceFieldUpdater;
        // Uses the same retry rule, applied to the head of the waiter list.
        do {
            atomicReferenceFieldUpdater = this.headUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(state, expect, update)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(state) == expect);
        return false;
    }
}
