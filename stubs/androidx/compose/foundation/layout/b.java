package androidx.compose.foundation.layout;

import app.core.Insets;
import app.core.ModifierFactory;

/**
 * Stand-in: Compose's padding, offset and intrinsic-width modifiers and PaddingValues under the
 * shrinker's class name b. Values are kept on the chain; nothing is measured.
 */
public final class b {
    private b() {
    }

    /** PaddingValues(horizontal = 0, vertical), vertical 0 when defaulted. */
    public static Insets a(int defaults, float vertical) {
        float v = (defaults & 2) != 0 ? 0f : vertical;
        return new Insets(0f, v, 0f, v);
    }

    /** PaddingValues(start, top, end, bottom). */
    public static Insets b(float start, float top, float end, float bottom) {
        // Negative values are kept here as given, while Compose's PaddingValues throws an
        // IllegalArgumentException for them.
        return new Insets(start, top, end, bottom);
    }

    /** offset(x, y). */
    public static ModifierFactory e(Object modifier, float x, float y) {
        return SizeKt.add(modifier, new ModifierFactory.Element("offset", x, y));
    }

    /** padding(paddingValues). */
    public static ModifierFactory f(Object modifier, Object paddingValues) {
        return PaddingKt.padding(modifier, paddingValues);
    }

    /** padding(all). */
    public static ModifierFactory g(Object modifier, float all) {
        return PaddingKt.g(modifier, all);
    }

    /** padding(horizontal, vertical). */
    public static ModifierFactory h(Object modifier, float horizontal, float vertical) {
        return PaddingKt.h(modifier, horizontal, vertical);
    }

    /** padding(horizontal, vertical) with Kotlin's default mask. */
    public static ModifierFactory i(Object modifier, float horizontal, float vertical, int defaults) {
        return PaddingKt.i(modifier, horizontal, vertical, defaults);
    }

    /** padding(start, top, end, bottom) with Kotlin's default mask. */
    public static ModifierFactory j(Object modifier, float start, float top, float end, float bottom, int defaults) {
        return PaddingKt.j(modifier, start, top, end, bottom, defaults);
    }

    /** width(IntrinsicSize.Max). */
    public static ModifierFactory k(Object modifier) {
        return SizeKt.add(modifier, new ModifierFactory.Element("width", "IntrinsicSize.Max"));
    }
}
