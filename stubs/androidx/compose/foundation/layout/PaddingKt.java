package androidx.compose.foundation.layout;

import app.core.Insets;
import app.core.ModifierFactory;

/**
 * Stand-in: Compose's padding modifiers (PaddingKt) under the shrinker's names. Paddings are kept on
 * the chain as plain values; nothing is measured.
 */
public final class PaddingKt {
    private PaddingKt() {
    }

    /** padding(horizontal, vertical). */
    public static ModifierFactory h(Object modifier, float horizontal, float vertical) {
        // Negative paddings are kept here as given, while Compose's padding modifiers throw an
        // IllegalArgumentException for them.
        return SizeKt.add(modifier, new ModifierFactory.Element("padding", horizontal, vertical, horizontal, vertical));
    }

    /** padding(horizontal = 0, vertical = 0) with Kotlin's default mask. */
    public static ModifierFactory i(Object modifier, float horizontal, float vertical, int defaults) {
        return h(modifier, (defaults & 1) != 0 ? 0f : horizontal, (defaults & 2) != 0 ? 0f : vertical);
    }

    /** padding(start, top, end, bottom), each 0 when defaulted. */
    public static ModifierFactory j(Object modifier, float start, float top, float end, float bottom, int defaults) {
        return SizeKt.add(modifier, new ModifierFactory.Element("padding",
                (defaults & 1) != 0 ? 0f : start, (defaults & 2) != 0 ? 0f : top,
                (defaults & 4) != 0 ? 0f : end, (defaults & 8) != 0 ? 0f : bottom));
    }

    /** padding(all). */
    public static ModifierFactory g(Object modifier, float all) {
        return SizeKt.add(modifier, new ModifierFactory.Element("padding", all, all, all, all));
    }

    /** padding(paddingValues). */
    public static ModifierFactory padding(Object modifier, Object paddingValues) {
        if (paddingValues instanceof Insets) {
            Insets insets = (Insets) paddingValues;
            return SizeKt.add(modifier, new ModifierFactory.Element("padding",
                    insets.start, insets.top, insets.end, insets.bottom));
        }
        return SizeKt.add(modifier, new ModifierFactory.Element("padding", paddingValues));
    }
}
