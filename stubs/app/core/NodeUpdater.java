package app.core;

/** Stand-in: Compose's Updater.set (apply a node setter with a value to the node being built) under the callers' name. */
public final class NodeUpdater {
    private NodeUpdater() {
    }

    public static void set(Object composer, Object setter, Object value) {
        NodeOperation.set(composer, setter, value);
    }
}
