package app.core;

/**
 * Stand-in for the Compose members under this name: verticalScroll (also named scroll and merge)
 * and rememberScrollState (also rememberState and scrollState). Its app members are not here.
 */
public class ListMerger {
    public static <T> T verticalScroll(Object modifier, Object state) {
        return Scrolling.verticalScroll(modifier, state);
    }

    public static <T> T scroll(Object modifier, Object state) {
        return verticalScroll(modifier, state);
    }

    public static <T> T merge(Object modifier, Object state) {
        return verticalScroll(modifier, state);
    }

    public static ScrollState rememberScrollState(Object composer) {
        return ScrollState.remember(composer);
    }

    public static ScrollState rememberState(Object composer) {
        return rememberScrollState(composer);
    }

    public static ScrollState scrollState(Object composer) {
        return rememberScrollState(composer);
    }

    public static androidx.datastore.preferences.core.Preferences.Key<String> stringKey(String name) {
        return androidx.datastore.preferences.core.PreferencesKeys.stringKey(name);
    }
}
