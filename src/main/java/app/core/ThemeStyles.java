/*
 * Two static Function3 button-content lambdas that ignore their scope and changed arguments and
 * pass only a string resource id to label. label casts the composer, resolves the string through
 * Flows.string and emits it with TextBlocks.content at changed 0.
 */
package app.core;

import com.jalsavik.aegissole.R;

import kotlin.jvm.functions.Function3;

/**
 * The labels of ContactOptions' two buttons (button content lambdas: row scope, composer, changed):
 * the primary one contacts support, the other hides the options for later.
 */
public final class ThemeStyles {
    public static final Function3 primaryContent = (scope, composer, changed) -> label(R.string.settings_contact_support, composer);
    public static final Function3 secondaryContent = (scope, composer, changed) -> label(R.string.update_cta_later, composer);

    private ThemeStyles() {
    }

    private static Object label(int id, Object composer) {
        CoroutineScope3 c = (CoroutineScope3) composer;
        TextBlocks.content(Flows.string(id, c), c, 0);
        return UnitMarker.INSTANCE;
    }
}
