package app.core;

import java.util.ArrayList;

/**
 * Stand-in for androidx.activity.result.ActivityResultRegistry.LifecycleContainer under the
 * callers' name: a lifecycle and the observers one registry key has added to it.
 */
public final class RegistryEntry {
    public final LifecycleRegistry lifecycle;
    public final ArrayList<LifecycleRegistry.Observer> observers = new ArrayList<>();

    public RegistryEntry(LifecycleRegistry lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void addObserver(LifecycleRegistry.Observer observer) {
        lifecycle.addObserver(observer);
        observers.add(observer);
    }

    public void clearObservers() {
        for (LifecycleRegistry.Observer observer : observers) {
            lifecycle.removeObserver(observer);
        }
        observers.clear();
    }
}
