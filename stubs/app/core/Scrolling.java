package app.core;

/**
 * Stand-in for Compose's verticalScroll and rememberScrollState under this name. Nothing is measured,
 * so the scroll modifier is the modifier it is given (returned as the caller's modifier type).
 */
public final class Scrolling {
    private Scrolling() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T verticalScroll(Object modifier, Object state) {
        // Unlike Compose's verticalScroll, nothing scrolling is added here.
        return (T) modifier;
    }

    public static ScrollState rememberScrollState(Object composer) {
        return ScrollState.remember(composer);
    }
}
