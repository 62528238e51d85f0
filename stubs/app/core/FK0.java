package app.core;

/** Stand-in: the compound-key-hash write (see GroupKeys) and two string concatenations under their shrunk holder's name. */
public final class FK0 {
    private FK0() {
    }

    public static void u(int hash, Object composer, int value, Object setter) {
        GroupKeys.u(hash, composer, value, setter);
    }

    public static String x(String prefix, Object value) {
        return prefix + value;
    }

    public static String l(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }
}
