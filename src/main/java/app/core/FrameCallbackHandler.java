/*
 * Serves the owner both as a Choreographer frame callback and as a handler Runnable, so whichever
 * fires first handles the frame. The frame path swaps the owner's two callback lists under its
 * lock and runs the taken list outside it.
 */
package app.core;

import android.view.Choreographer;

import java.util.ArrayList;

public final class FrameCallbackHandler implements Choreographer.FrameCallback, Runnable {
    public final FrameScope owner;

    public FrameCallbackHandler(FrameScope owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        FrameScope.prepareFrame(owner);
        FrameScope scope;
        synchronized (owner.lock) {
            // While callbacks are still queued, the frame callback stays registered; otherwise it
            // is removed and scheduled is cleared.
            if (!owner.callbacks.isEmpty()) {
                return;
            }
            scope = owner;
            scope.choreographer.removeFrameCallback(this);
            scope.scheduled = false;
        }
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        // The queued runnable is dropped because this frame already does its work.
        owner.handler.removeCallbacks(this);
        FrameScope.prepareFrame(owner);
        FrameScope scope;
        ArrayList<Choreographer.FrameCallback> callbacks;
        synchronized (owner.lock) {
            if (!owner.scheduled) {
                return;
            }
            scope = owner;
            scope.scheduled = false;
            callbacks = scope.callbacks;
            // After the swap, callbacks posted while this batch runs go to the other list rather
            // than the one being iterated.
            scope.callbacks = scope.pendingCallbacks;
            scope.pendingCallbacks = callbacks;
        }
        int size = callbacks.size();
        for (int i = 0; i < size; i++) {
            callbacks.get(i).doFrame(frameTimeNanos);
        }
        callbacks.clear();
    }
}
