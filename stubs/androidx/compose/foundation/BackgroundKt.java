package androidx.compose.foundation;

import app.core.ModifierFactory;

/** Stand-in: Compose's Modifier.background(color, shape); colour and shape are kept, nothing is drawn. */
public final class BackgroundKt {
    private BackgroundKt() {
    }

    public static ModifierFactory b(Object modifier, long color, Object shape) {
        return ModifierFactory.of(modifier).then(new ModifierFactory.Element("background", color, shape));
    }

    /** The same with a colour given as an object (a boxed or wrapped colour). */
    public static ModifierFactory b(Object modifier, Object color, Object shape) {
        return ModifierFactory.of(modifier).then(new ModifierFactory.Element("background", color, shape));
    }
}
