package androidx.compose.ui.platform;

import app.core.ModifierFactory;

/** Stand-in: Compose's Modifier.testTag(tag) under the shrinker's class name a_2; the tag goes into the node's semantics. */
public final class a_2 {
    private a_2() {
    }

    public static ModifierFactory a(Object modifier, String tag) {
        return ModifierFactory.of(modifier).then(new ModifierFactory.TestTag(tag));
    }
}
