package androidx.compose.foundation.layout;

import app.core.ModifierFactory;

/** Stand-in: Compose's BoxScope instance under the shrinker's name a_2; align keeps the alignment. */
public final class a_2 {
    public static final a_2 a = new a_2();

    private a_2() {
    }

    /** modifier.align(alignment). */
    public ModifierFactory a(Object modifier, Object alignment) {
        return SizeKt.add(modifier, new ModifierFactory.Element("align", alignment));
    }
}
