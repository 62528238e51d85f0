package app.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for androidx.lifecycle.LifecycleRegistry under the callers' name (MainActivity reads its
 * {@code state} field). It holds an owner's state, moves it when events are handled or a state is
 * set, and tells each observer every event between the observer's state and the registry's, in
 * order: an observer added late is brought up to the current state, and one removed gets nothing
 * more. Observers implement {@link Observer} (androidx's LifecycleEventObserver).
 */
public class LifecycleRegistry {
    /** androidx's LifecycleEventObserver. */
    public interface Observer {
        void onStateChanged(Object source, LifecycleEvent event);
    }

    public final Object owner;

    /**
     * Assigning this field directly changes the state with no event sent, while androidx's
     * currentState setter also moves the observers.
     */
    public LifecycleState state = LifecycleState.INITIALIZED;

    /** Each observer with the state it has been told of, in the order they were added. */
    private final LinkedHashMap<Observer, LifecycleState> observers = new LinkedHashMap<>();

    private boolean syncing;
    private boolean newEventOccurred;

    /**
     * The owner is held strongly and no thread is checked; androidx's registry holds its owner
     * weakly and, built this way, throws when called off the main thread.
     */
    public LifecycleRegistry(Object owner) {
        this.owner = owner;
    }

    public LifecycleState getCurrentState() {
        return state;
    }

    public void addObserver(Observer observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        LifecycleState initial = state == LifecycleState.DESTROYED ? LifecycleState.DESTROYED
                : LifecycleState.INITIALIZED;
        observers.put(observer, initial);
        // Brought up to the registry's state now, one event at a time.
        while (observers.containsKey(observer) && observers.get(observer).compareTo(state) < 0) {
            LifecycleState at = observers.get(observer);
            LifecycleEvent event = LifecycleEvent.upFrom(at);
            if (event == null) {
                break;
            }
            observers.put(observer, event.getTargetState());
            observer.onStateChanged(owner, event);
        }
    }

    /** addObserver for a listener that is told the owner's registry with each event. */
    public void a(AttachListener listener) {
        addObserver((source, event) -> listener.attach(() -> this, event));
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    public int getObserverCount() {
        return observers.size();
    }

    public void handleLifecycleEvent(LifecycleEvent event) {
        moveTo(event.getTargetState());
    }

    public void setCurrentState(LifecycleState next) {
        moveTo(next);
    }

    private void moveTo(LifecycleState next) {
        if (state == next) {
            return;
        }
        if (state == LifecycleState.INITIALIZED && next == LifecycleState.DESTROYED) {
            throw new IllegalStateException("State must be at least CREATED to move to " + next
                    + ", but was " + state + " in component " + owner);
        }
        state = next;
        if (syncing) {
            newEventOccurred = true;
            return;
        }
        syncing = true;
        sync();
        syncing = false;
        if (state == LifecycleState.DESTROYED) {
            observers.clear();
        }
    }

    /** Brings every observer to the registry's state, repeating if an observer moved it meanwhile. */
    private void sync() {
        do {
            newEventOccurred = false;
            ArrayList<Observer> order = new ArrayList<>(observers.keySet());
            // Going down, the newest observers hear first; going up, the oldest.
            boolean down = false;
            for (Map.Entry<Observer, LifecycleState> entry : observers.entrySet()) {
                if (entry.getValue().compareTo(state) > 0) {
                    down = true;
                    break;
                }
            }
            if (down) {
                for (int i = order.size() - 1; i >= 0 && !newEventOccurred; i--) {
                    Observer observer = order.get(i);
                    while (observers.containsKey(observer) && observers.get(observer).compareTo(state) > 0) {
                        LifecycleEvent event = LifecycleEvent.downFrom(observers.get(observer));
                        observers.put(observer, event.getTargetState());
                        observer.onStateChanged(owner, event);
                    }
                }
            } else {
                for (int i = 0; i < order.size() && !newEventOccurred; i++) {
                    Observer observer = order.get(i);
                    while (observers.containsKey(observer) && observers.get(observer).compareTo(state) < 0) {
                        LifecycleEvent event = LifecycleEvent.upFrom(observers.get(observer));
                        observers.put(observer, event.getTargetState());
                        observer.onStateChanged(owner, event);
                    }
                }
            }
        } while (newEventOccurred);
    }
}
