/*
 * Keeps an owner in a registry by lifecycle event. ON_START adds it, ON_STOP removes it, and with
 * addEarly set, any event adds it.
 */
package app.core;

public final class ScopedLifecycleObserver implements AttachListener {

    public final boolean addEarly;

    public final EventSink registry;

    public final Owner owner;


    public ScopedLifecycleObserver(Owner owner, EventSink registry, boolean addEarly) {
        this.addEarly = addEarly;
        this.registry = registry;
        this.owner = owner;
    }

    @Override
    public void attach(LifecycleSource source, LifecycleEvent lifecycleEvent) {
        Owner owner = this.owner;
        // The contains checks prevent duplicate entries. With addEarly set, ON_STOP adds the owner
        // and then removes it, so it ends up absent; the next event of any kind adds it back.
        if (this.addEarly && !this.registry.contains(owner)) {
            this.registry.add(owner);
        }
        if (lifecycleEvent == LifecycleEvent.ON_START && !this.registry.contains(owner)) {
            this.registry.add(owner);
        }
        if (lifecycleEvent == LifecycleEvent.ON_STOP) {
            this.registry.remove(owner);
        }
    }
}
