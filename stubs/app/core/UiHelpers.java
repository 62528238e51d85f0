package app.core;

/** Stand-in: Compose's compound-key-hash write (apply SetCompositeKeyHash with the hash to the node being built) under the callers' name. */
public final class UiHelpers {
    private UiHelpers() {
    }

    public static void updateKeyHash(int hash, Object composer, int value, Object setter) {
        NodeOperation.setKeyHash(value, composer, setter);
    }

    /** A new path builder whose first command moves to (x, y). */
    public static IconPath pathFrom(float x, float y) {
        IconPath path = new IconPath();
        path.moveTo(x, y);
        return path;
    }
}
