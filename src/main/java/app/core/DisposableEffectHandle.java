/*
 * Pairs a lifecycle owner with the observer that was added to its lifecycle. dispose() then
 * removes that same observer from that same lifecycle, while target and kind are only carried
 * along.
 */
package app.core;

import androidx.lifecycle.LifecycleOwner;

/**
 * A lifecycle effect's result (LambdaAdapter kinds 6 and 10): disposing it removes the observer the effect added to
 * the owner's lifecycle. target is what the observer was made for; kind tells the effect (1 Home's, 3 kind 10's).
 */
public final class DisposableEffectHandle {
    public final LifecycleOwner owner;
    public final ObserverAdapter observer;
    public final Object target;
    public final int kind;

    public DisposableEffectHandle(LifecycleOwner owner, ObserverAdapter observer, Object target, int kind) {
        this.owner = owner;
        this.observer = observer;
        this.target = target;
        this.kind = kind;
    }

    public void dispose() {
        // Removing an observer that is no longer registered does nothing, so calling dispose twice
        // is harmless.
        owner.getLifecycle().removeObserver(observer);
    }
}
