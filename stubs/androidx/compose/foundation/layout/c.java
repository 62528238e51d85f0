package androidx.compose.foundation.layout;

import app.core.ModifierFactory;

/** Stand-in: Compose's size modifiers under the shrinker's class name c (the same members as {@link SizeKt}, and more). */
public final class c {
    /** fillMaxWidth(), fillMaxHeight(), fillMaxSize(). */
    public static final FillElement a = SizeKt.a;
    public static final FillElement b = SizeKt.b;
    public static final FillElement c = SizeKt.c;

    private c() {
    }

    /** fillMaxWidth(fraction). */
    public static ModifierFactory b(Object modifier, float fraction) {
        return SizeKt.b(modifier, fraction);
    }

    /** height(dp). */
    public static ModifierFactory c(Object modifier, float height) {
        return SizeKt.c(modifier, height);
    }

    /** heightIn(min, max) with Kotlin's default mask. */
    public static ModifierFactory e(Object modifier, float min, float max, int defaults) {
        return SizeKt.e(modifier, min, max, defaults);
    }

    /** size(dp). */
    public static ModifierFactory i(Object modifier, float size) {
        return SizeKt.i(modifier, size);
    }

    /** size(width, height). */
    public static ModifierFactory j(Object modifier, float width, float height) {
        // Compose's size(width, height) makes the node measure at exactly width by height, but
        // here the two values are only packed into an element named size.
        return SizeKt.add(modifier, new ModifierFactory.Element("size", width, height));
    }

    /** sizeIn(minWidth, minHeight, maxWidth, maxHeight). */
    public static ModifierFactory k(Object modifier, float minWidth, float minHeight, float maxWidth, float maxHeight) {
        return SizeKt.add(modifier, new ModifierFactory.Element("sizeIn", minWidth, minHeight, maxWidth, maxHeight));
    }

    /** width(dp). */
    public static ModifierFactory m(Object modifier, float width) {
        return SizeKt.m(modifier, width);
    }
}
