/*
 * Adapts a Runnable to a Choreographer frame callback, running the action on each frame it is
 * posted for.
 */
package app.core;

import android.view.Choreographer;

public final class FrameDispatcher implements Choreographer.FrameCallback {
    public final Runnable action;

    public FrameDispatcher(Runnable action) {
        this.action = action;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        // The frame time is ignored.
        action.run();
    }
}
