/*
 * Runs an action once, just before a view is next drawn, then removes itself as both a pre-draw
 * and an attach-state listener. If the view detaches first, it removes itself the same way without
 * running the action. On reattach it picks up the view's new observer, because the observer it
 * captured may no longer be alive.
 */
package app.core;

import android.view.View;
import android.view.ViewTreeObserver;

public final class DrawOnceListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

    public final View anchorView;

    /**
     * Captured at construction and replaced in onViewAttachedToWindow, because the one captured
     * earlier can die once the view moves to another window.
     */
    public ViewTreeObserver observer;

    public final Runnable action;

    public DrawOnceListener(View anchorView, Runnable runnable) {
        this.anchorView = anchorView;
        this.observer = anchorView.getViewTreeObserver();
        this.action = runnable;
    }

    @Override
    public final boolean onPreDraw() {
        // Removing a listener from an observer that is no longer alive throws, so the view's
        // current observer is used instead.
        if (this.observer.isAlive()) {
            this.observer.removeOnPreDrawListener(this);
        } else {
            this.anchorView.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        this.anchorView.removeOnAttachStateChangeListener(this);
        this.action.run();
        // Returning true lets the pending draw go ahead.
        return true;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        this.observer = view.getViewTreeObserver();
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        if (this.observer.isAlive()) {
            this.observer.removeOnPreDrawListener(this);
        } else {
            this.anchorView.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        this.anchorView.removeOnAttachStateChangeListener(this);
    }

}
