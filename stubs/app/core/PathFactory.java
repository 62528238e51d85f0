package app.core;

/** Stand-in: Compose graphics' Path() factory and its argument-check throw, under a shrunk name. */
public final class PathFactory {
    private PathFactory() {
    }

    public static PlatformPath create() {
        return new PlatformPath();
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
