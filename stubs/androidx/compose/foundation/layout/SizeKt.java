package androidx.compose.foundation.layout;

import app.core.ModifierFactory;

/**
 * Stand-in: Compose's size modifiers (SizeKt) under the shrinker's names. Sizes are kept on the
 * chain as plain values; nothing is measured.
 */
public final class SizeKt {
    /** fillMaxWidth(), fillMaxHeight(), fillMaxSize(). */
    public static final FillElement a = new FillElement("Width", 1.0f);
    public static final FillElement b = new FillElement("Height", 1.0f);
    public static final FillElement c = new FillElement("Size", 1.0f);

    private SizeKt() {
    }

    static ModifierFactory add(Object modifier, ModifierFactory.Element element) {
        return ModifierFactory.of(modifier).then(element);
    }

    /** fillMaxWidth(fraction). */
    public static ModifierFactory b(Object modifier, float fraction) {
        return add(modifier, fraction == 1.0f ? a : new FillElement("Width", fraction));
    }

    /** height(dp). */
    public static ModifierFactory c(Object modifier, float height) {
        return add(modifier, new ModifierFactory.Element("height", height));
    }

    /** heightIn(min, max), with Kotlin's default mask (a defaulted bound is unspecified). */
    public static ModifierFactory e(Object modifier, float min, float max, int defaults) {
        return add(modifier, new ModifierFactory.Element("heightIn",
                (defaults & 1) != 0 ? Float.NaN : min, (defaults & 2) != 0 ? Float.NaN : max));
    }

    /** size(dp). */
    public static ModifierFactory i(Object modifier, float size) {
        return add(modifier, new ModifierFactory.Element("size", size, size));
    }

    /** width(dp). */
    public static ModifierFactory m(Object modifier, float width) {
        return add(modifier, new ModifierFactory.Element("width", width));
    }
}
