package androidx.compose.ui.focus;

import app.core.ModifierFactory;

/** Stand-in: Compose's Modifier.focusRequester under the shrinker's class name a_2. */
public final class a_2 {
    private a_2() {
    }

    public static ModifierFactory a(Object modifier, Object focusRequester) {
        return FocusRequesterModifierKt.a(modifier, focusRequester);
    }
}
