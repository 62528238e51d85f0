package app.core;

/** Stand-in: Compose's Key.equals on two packed keys. */
public final class KeyValue {
    private KeyValue() {
    }

    public static boolean matches(long key, long other) {
        return key == other;
    }
}
