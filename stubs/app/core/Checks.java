package app.core;

/** Stand-in: Compose's internal precondition helper (throwIllegalArgumentException) under a name callers use. */
public final class Checks {
    private Checks() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
