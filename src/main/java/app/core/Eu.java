/*
 * Keeps a single static field, c, which is built once when the class loads and shared by every
 * use.
 */
package app.core;

import com.jalsavik.aegissole.R;

/** The settings screen's constant composables: c, the language dialog's title. */
public final class Eu {
    /**
     * The lambda ignores changed and casts its composer argument for each call, composing the
     * settings_language string resource.
     */
    public static final SpringConfig c = new SpringConfig(-1523476270, (kotlin.jvm.functions.Function2) (composer, changed) -> {
        oT0.b(Q21.I(R.string.settings_language, (CoroutineScope3) composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, (CoroutineScope3) composer, 0, 0, 131070);
        return UnitMarker.INSTANCE;
    }, false);

    private Eu() {
    }
}
