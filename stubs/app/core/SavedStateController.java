package app.core;

import android.os.Bundle;

/**
 * Stand-in for androidx.savedstate.SavedStateRegistryController (the type of Canvas2's
 * {@code savedStateController}): owns the registry and restores it before the owner is started and
 * saves it with the owner's state.
 */
public final class SavedStateController {
    public final LifecycleRegistry lifecycle;
    public final SavedStateStore registry = new SavedStateStore();

    public SavedStateController(LifecycleRegistry lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void performRestore(Bundle savedState) {
        if (lifecycle.state.isAtLeast(LifecycleState.STARTED)) {
            throw new IllegalStateException("performRestore cannot be called when owner is " + lifecycle.state);
        }
        registry.performRestore(savedState);
    }

    public void performSave(Bundle outState) {
        registry.performSave(outState);
    }
}
