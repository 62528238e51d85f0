package app.core;

import java.util.ArrayList;
import java.util.List;

/** Stand-in: androidx.navigation's NavigatorProvider: the navigators a controller holds (addNavigator). */
public final class NavigatorRegistry {
    public final List<Object> navigators = new ArrayList<>();

    public Object installHelpers(Object navigator) {
        // Appends even duplicates, whereas NavigatorProvider.addNavigator keys navigators by name
        // and replaces an earlier one with the same name.
        navigators.add(navigator);
        return navigator;
    }
}
