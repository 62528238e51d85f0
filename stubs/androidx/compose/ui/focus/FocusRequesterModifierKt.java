package androidx.compose.ui.focus;

import app.core.ModifierFactory;

/** Stand-in: Compose's Modifier.focusRequester(requester); the requester is kept, nothing takes focus. */
public final class FocusRequesterModifierKt {
    private FocusRequesterModifierKt() {
    }

    public static ModifierFactory a(Object modifier, Object focusRequester) {
        return ModifierFactory.of(modifier).then(new ModifierFactory.Element("focusRequester", focusRequester));
    }
}
