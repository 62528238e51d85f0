/*
 * Holds one fixed-size segment of a channel's slot buffer, where each slot keeps an element and a
 * state side by side in a single atomic array. onCancellation maps a cancelled waiter's index to
 * its slot, moves a waiting state to an interrupted marker through casState, clears the element
 * and gives a sender's element to the channel's undelivered-element handler. onCancelledRequest
 * reports receiver cancellations to the owning channel by global position and then calls
 * onSlotCleaned. getState, casState, setElementLazy and setState share the index*2 and index*2+1
 * layout.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ChannelSegment extends SegmentBase {
   public final RequestBatch channel;
   /**
    * Interleaved storage: slot i keeps its element at 2*i and its state at 2*i+1, so the array
    * holds SEGMENT_SIZE*2 entries.
    */
   public final AtomicReferenceArray data;

   public ChannelSegment(long id, ChannelSegment previous, RequestBatch channel, int pointers) {
      super(id, previous, pointers);
      this.channel = channel;
      this.data = new AtomicReferenceArray(ChannelConstants.SEGMENT_SIZE * 2);
   }

   @Override
   public final int getSlotCount() {
      return ChannelConstants.SEGMENT_SIZE;
   }

   @Override
   public final void onCancellation(int index, TaskContext context) {
      int segmentSize = ChannelConstants.SEGMENT_SIZE;
      // indices in the upper half belong to senders
      boolean isSender;
      // Callers encode a sender as slot plus SEGMENT_SIZE; with a segment size S, index S+3 means
      // the sender at slot 3 and becomes 3 after the subtraction.
      if(index >= segmentSize) {
         isSender = true;
      } else {
         isSender = false;
      }

      if(isSender) {
         index -= segmentSize;
      }

      // The element is read once before the state loop, so the handler gets the value that was
      // present when cancellation began, even though later steps clear it.
      Object element = this.data.get(index * 2);

      while(true) {
         Object state = this.getState(index);
         boolean isSuspendWaiter = state instanceof SuspendWaiter;
         RequestBatch channel = this.channel;
         if(!isSuspendWaiter && !(state instanceof BufferedWaiter)) {
            if(state != ChannelConstants.INTERRUPTED_SEND && state != ChannelConstants.INTERRUPTED_RECEIVE) {
               // A resume is in progress for this slot, so the loop spins until the state settles.
               if(state == ChannelConstants.RESUMING_BY_BUFFER || state == ChannelConstants.RESUMING_BY_RECEIVER) {
                  continue;
               }

               // Poisoned, received and closed slots need no cleanup and return; any state outside
               // the handled set throws.
               if(state != ChannelConstants.POISONED && state != ChannelConstants.DONE_RECEIVE && state != ChannelConstants.CLOSED) {
                  throw new IllegalStateException(("unexpected state: " + state).toString());
               }
            } else {
               // Already interrupted: only the element is cleared and, for a sender, passed to the
               // handler; onCancelledRequest is not called again.
               this.setElementLazy(index, null);
               if(isSender) {
                  Intrinsics.checkNotNull(channel);
                  UndeliveredHandler handler = channel.onUndeliveredElement;
                  if(handler != null) {
                     UndeliveredElements.call(handler, element, context);
                     return;
                  }
               }
            }
         } else {
            // A failed CAS means another thread changed the state first, so the loop re-reads it
            // and handles the new state.
            if(!this.casState(index, state, isSender ? ChannelConstants.INTERRUPTED_SEND : ChannelConstants.INTERRUPTED_RECEIVE)) {
               continue;
            }

            this.setElementLazy(index, null);
            // The receiver flag is the inverse of isSender, so only receiver cancellations are
            // reported to the channel.
            this.onCancelledRequest(index, !isSender);
            if(isSender) {
               Intrinsics.checkNotNull(channel);
               UndeliveredHandler handler = channel.onUndeliveredElement;
               if(handler != null) {
                  UndeliveredElements.call(handler, element, context);
               }
            }
         }
         return;
      }
   }

   public final boolean casState(int index, Object expected, Object value) {
      int slot = index * 2 + 1;
      AtomicReferenceArray data = this.data;

      // compareAndSet is retried only while the slot still holds expected; once a different value
      // is seen it returns false without writing.
      while(!data.compareAndSet(slot, expected, value)) {
         if(data.get(slot) != expected) {
            return false;
         }
      }

      return true;
   }

   public final Object getState(int index) {
      return this.data.get(index * 2 + 1);
   }

   public final void onCancelledRequest(int index, boolean receiver) {
      if(receiver) {
         RequestBatch channel = this.channel;
         Intrinsics.checkNotNull(channel);
         long segmentSize = ChannelConstants.SEGMENT_SIZE;
         // The global position is segment id times segment size plus slot; with size S, segment 2
         // slot 5 reports 2*S+5.
         channel.onReceiveCancelled(this.id * segmentSize + index);
      }
      // Runs for senders and receivers alike, after any channel notification.
      this.onSlotCleaned();
   }

   public final void setElementLazy(int index, Object value) {
      // Writes only the element half of the slot; the state half is left as it was.
      this.data.set(index * 2, value);
   }

   public final void setState(int index, PrefixVariant value) {
      this.data.set(index * 2 + 1, value);
   }
}
