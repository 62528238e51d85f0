package app.core;

/** Stand-in: Compose's InlineClassHelper throw helpers under a shrunk name. */
public final class Errors {
    private Errors() {
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
