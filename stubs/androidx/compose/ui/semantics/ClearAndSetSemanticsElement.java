package androidx.compose.ui.semantics;

import app.core.ModifierFactory;

/** Stand-in: Compose's clearAndSetSemantics element: the node keeps only what the block sets. */
public class ClearAndSetSemanticsElement extends ModifierFactory.Semantics {
    public ClearAndSetSemanticsElement(Object properties) {
        super(properties, true, false);
    }
}
