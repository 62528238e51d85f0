/*
 * Defines a disposal result whose two fields are interpreted by kind. Only kind 2 treats them as
 * an owner and an observer and unregisters the observer.
 */
package app.core;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * A disposable effect's result, by kind: 2 (LambdaAdapter kind 1: first the LifecycleOwner, second the observer)
 * removes the observer when disposed. Kind 7 (LambdaAdapter kind 14: a state and a Reducer) comes from an effect
 * nothing builds; what its disposal does is not known, so it does nothing.
 */
public final class DisposeAction {
    public final int kind;
    public final Object first;
    public final Object second;

    public DisposeAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public void dispose() {
        // Any other kind does nothing, so first and second are never cast for those kinds and may
        // hold values of any type.
        if (kind == 2) {
            ((LifecycleOwner) first).getLifecycle().removeObserver((LifecycleObserver) second);
        }
    }
}
