package androidx.compose.ui.graphics;

import app.core.ModifierFactory;

/** Stand-in: Compose's Modifier.graphicsLayer(block) under the shrinker's class name a_2; nothing is drawn, so the block is kept, not run. */
public final class a_2 {
    private a_2() {
    }

    public static ModifierFactory a(Object modifier, Object block) {
        return ModifierFactory.of(modifier).then(new ModifierFactory.Element("graphicsLayer", block));
    }
}
