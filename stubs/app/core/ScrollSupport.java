package app.core;

/**
 * Stand-in for Compose's verticalScroll and rememberScrollState under this name (H and B are the
 * shrinker's names for them). The scroll modifier is the modifier it is given.
 */
public final class ScrollSupport {
    private ScrollSupport() {
    }

    public static <T> T verticalScroll(Object modifier, Object state) {
        return Scrolling.verticalScroll(modifier, state);
    }

    public static ScrollState rememberScrollState(Object composer) {
        return ScrollState.remember(composer);
    }

    public static <T> T H(Object modifier, Object state) {
        return verticalScroll(modifier, state);
    }

    public static ScrollState B(Object composer) {
        return rememberScrollState(composer);
    }
}
