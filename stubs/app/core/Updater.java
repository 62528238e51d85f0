package app.core;

/** Stand-in: Compose's Updater.set (apply a node setter with a value) under the callers' name; also a setter alias. */
public interface Updater extends GroupAnchor {
    static void set(Object composer, Object setter, Object value) {
        NodeOperation.set(composer, setter, value);
    }
}
