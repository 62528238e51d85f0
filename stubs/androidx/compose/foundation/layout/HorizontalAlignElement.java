package androidx.compose.foundation.layout;

import app.core.ModifierFactory;

/** Stand-in: Compose's ColumnScope.align(horizontal alignment) element (the alignment is kept). */
public class HorizontalAlignElement extends ModifierFactory.Element {
    public final Object horizontal;

    public HorizontalAlignElement(Object horizontal) {
        super("align", horizontal);
        this.horizontal = horizontal;
    }
}
