package app.core;

import java.util.function.Supplier;

/**
 * Stand-in: a Compose CompositionLocal (staticCompositionLocalOf). The composer's consume() answers
 * the value a provider gave it, or this local's default, made once when first asked for. Callers
 * hold locals as LocalKey, CompositionScope, CompositionLocalKey or ProvidedLocal.
 */
public class LocalKey implements CoroutineScope3.LocalDefault, CompositionScope, CompositionLocalKey, ProvidedLocal, WM0, NullableValueMapper {
    private final String name;
    private final Supplier<Object> defaultFactory;
    private Object defaultValue;
    private boolean made;

    public LocalKey(String name, Supplier<Object> defaultFactory) {
        this.name = name;
        this.defaultFactory = defaultFactory;
    }

    @Override
    public synchronized Object defaultValue() {
        if (!made) {
            defaultValue = defaultFactory.get();
            made = true;
        }
        return defaultValue;
    }

    /** The value this local has at the composer's current point. */
    public Object current(CoroutineScope3 composer) {
        return composer.consume(this);
    }

    /** `local provides value`: the pair a provider installs. */
    public MeasuredType provides(Object value) {
        return new MeasuredType(this, value);
    }

    /** The name one caller gives provides(). */
    public MeasuredType measure(Object value) {
        return provides(value);
    }

    @Override
    public String toString() {
        return "CompositionLocal(" + name + ")";
    }

    /** The colour scheme (all palette names are one local): the baseline light scheme by default. */
    public static final LocalKey COLORS = new LocalKey("LocalColorScheme", ColorScheme::new);
    /** The typography (all type-scale names are one local): the Material 3 type scale by default. */
    public static final LocalKey TYPOGRAPHY = new LocalKey("LocalTypography", TypeScale::new);
    /** LocalContentColor: the colour content is drawn in, black by default. */
    public static final LocalKey CONTENT_COLOR = new LocalKey("LocalContentColor", () -> new Colors(Colors.black));
    /** LocalTextStyle: the text style Text falls back to. */
    public static final LocalKey TEXT_STYLE = new LocalKey("LocalTextStyle", () -> TextStyle.Default);
    /** LocalViewModelStoreOwner: no default; the lookups fall back to the composition's context. */
    public static final LocalKey VIEW_MODEL_STORE_OWNER = new LocalKey("LocalViewModelStoreOwner", () -> null);
}
