package androidx.compose.ui.platform;

import app.core.ModifierFactory;

/** Stand-in: Compose's Modifier.testTag(tag) under the shrinker's class name a; the tag goes into the node's semantics. */
public final class a {
    private a() {
    }

    public static ModifierFactory a(Object modifier, String tag) {
        return ModifierFactory.of(modifier).then(new ModifierFactory.TestTag(tag));
    }
}
