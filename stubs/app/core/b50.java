package app.core;

/**
 * Stand-in: androidx's LifecycleEventObserver under its shrunk name: {@code g} is onStateChanged. The lifecycle
 * stand-in ({@link LifecycleRegistry}) tells it of each event through its Observer form, with the owner as source.
 */
public interface b50 extends LifecycleRegistry.Observer {
    void g(e50 source, V40 event);

    @Override
    default void onStateChanged(Object source, LifecycleEvent event) {
        g((e50) source, event);
    }
}
