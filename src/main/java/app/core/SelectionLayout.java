/*
 * One class serving four unrelated modes, fixed by constructor in kind. Mode 0 looks up pointers
 * in a batch, mode 1 runs a progress-collecting coroutine that cancel stops, and mode 2 describes
 * a single selection. Mode 3 is a lock-guarded listener queue. guard and data change type per
 * mode, and isStartHandle also serves as the drain flag in mode 3. Each method casts them for its
 * own mode, so calling a method from another mode throws ClassCastException.
 */
package app.core;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CancellationException;

public final class SelectionLayout {
  public final int kind;
  public final Object guard;
  public Object data;
  public boolean isStartHandle;

  public SelectionLayout() {
    kind = 3;
    this.guard = new Object();
  }

    public SelectionLayout(WorkScope coroutineScope, boolean flag, ProgressAction action, ProgressCallback callback) {
        kind = 1;
        this.isStartHandle = flag;
        this.guard = DeviceSender.channel(-2, OverflowPolicy.SUSPEND, null, 4);
        // The job starts at once and receives this, but data is assigned only after launch
        // returns.
        this.data = BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProgressCollectJob(callback, action, this, null));
    }

    public SelectionLayout(InputOwner owner, PointerBatch batch) {
        kind = 0;
        this.guard = owner;
        this.data = batch;
    }

    public SelectionLayout(boolean isStartHandle, SelectionHost host, SelectionInfo info) {
        kind = 2;
        this.isStartHandle = isStartHandle;
        this.guard = host;
        this.data = info;
    }

    /**
     * Linear scan for the first pointer whose id matches; an unknown id returns false.
     */
    public boolean isSelected(long id) {
        Object next;
        Iterator iterator = ((ArrayList) ((PointerBatch) this.data).pointers).iterator();
        while (true) {
            if (!iterator.hasNext()) {
                next = null;
                break;
            }
            next = iterator.next();
            if (LongUtils.equal(((PointerState) next).id, id)) {
                break;
            }
        }
        PointerState pointer = (PointerState) next;
        if (pointer != null) {
            return pointer.selected;
        }
        return false;
    }

    /**
     * The channel is cancelled first with an "onBack cancelled" cause, then the collecting job.
     */
    public void cancel() {
        ((CommandChannel) this.guard).cancelWith(new CancellationException("onBack cancelled"), true);
        ((Job3) this.data).cancel(null);
    }

    public final CrossStatus crossing() {
        SelectionInfo info = (SelectionInfo) this.data;
        int start = info.startOffset;
        int end = info.endOffset;
        // Offsets 3 and 7 give NOT_CROSSED, 7 and 3 give CROSSED, and equal offsets give
        // COLLAPSED.
        return start < end ? CrossStatus.NOT_CROSSED : start > end ? CrossStatus.CROSSED : CrossStatus.COLLAPSED;
    }

    public void addListener(PendingListener listener) {
        // The queue is created lazily under the lock; adding never triggers delivery by itself.
        synchronized (this.guard) {
            if ((ArrayDeque) this.data == null) {
                this.data = new ArrayDeque();
            }
            ((ArrayDeque) this.data).add(listener);
        }
    }

    public void notifyListeners(ListenerEvent event) {
        // isStartHandle marks that a drain is already running, so only one caller drains the queue.
        synchronized (this.guard) {
            if ((ArrayDeque) this.data == null || this.isStartHandle) {
                return;
            }
            // With no queue yet, notification is a no-op and the event is dropped.
            this.isStartHandle = true;
        }
        while (true) {
            PendingListener listener;
            synchronized (this.guard) {
                // Polling removes each listener, so it receives this event once. Listeners added
                // during delivery are picked up by the same loop.
                listener = (PendingListener) ((ArrayDeque) this.data).poll();
                if (listener == null) {
                    // The flag is cleared under the same lock that finds the queue empty, so a
                    // later notify can start a fresh drain.
                    this.isStartHandle = false;
                    return;
                }
            }
            // Delivery runs outside the lock, so a listener may call addListener without
            // deadlocking.
            listener.deliver(event);
        }
    }

    @Override // java.lang.Object
    public String toString() {
        switch (this.kind) {
            case 2:
                // Only mode 2 has a custom string; the other modes fall back to the default Object
                // form.
                return "SingleSelectionLayout(isStartHandle=" + this.isStartHandle + ", crossed=" + crossing() + ", info=\n\t" + ((SelectionInfo) this.data) + ')';
            default:
                return super.toString();
        }

    }
}
