package app.core;

import android.content.res.Resources;
import android.widget.ThemedSpinnerAdapter;

import java.util.Objects;

public abstract class DropDownThemeSync {

    // Only applies the theme when it differs from the one already set.
    public static void syncDropDownTheme(ThemedSpinnerAdapter adapter, Resources.Theme dropDownViewTheme) {
        // Comparing first avoids resetting the theme on every call; Objects.equals also treats two
        // null themes as equal.
        if (!Objects.equals(adapter.getDropDownViewTheme(), dropDownViewTheme)) {
            adapter.setDropDownViewTheme(dropDownViewTheme);
        }
    }

}
