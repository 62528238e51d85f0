package app.core;

/** Stand-in: Compose's compound-key-hash write (apply SetCompositeKeyHash with the hash to the node being built) under the callers' name. */
public final class CompositeKeys {
    private CompositeKeys() {
    }

    public static void apply(int hash, Object composer, int value, Object setter) {
        NodeOperation.setKeyHash(value, composer, setter);
    }
}
