/*
 * Turns lifecycle events into one reaction chosen by kind: only kind 1 acts, calling
 * onRefreshRequested on its VpnViewModel target at each ON_RESUME, so the refresh runs every time
 * the owner comes back to the foreground. Every other kind, and every other event, falls through
 * without touching the target.
 */
package app.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * The lifecycle observer LambdaAdapter's effects add, by kind (target is what the effect captured): 1 Home's, whose
 * target is the VpnViewModel: each resume asks it to refresh. Kinds 0 and 2 (a Callback, an ObserverTarget) come
 * from LambdaAdapter kinds 1 and 10 and 3 from the route controller's re-attach (kind 15), which nothing builds:
 * what they are told is not known, so they take no event.
 */
public final class ObserverAdapter implements LifecycleEventObserver {
    public final int kind;
    public final Object target;

    public ObserverAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // The cast relies on kind 1 having been built with a VpnViewModel as its target; the kind
        // is tested first, so other targets are never cast.
        if (kind == 1 && event == Lifecycle.Event.ON_RESUME) {
            ((VpnViewModel) target).onRefreshRequested();
        }
    }
}
