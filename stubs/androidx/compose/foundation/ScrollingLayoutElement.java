package androidx.compose.foundation;

import app.core.ModifierFactory;

/** Stand-in: Compose's scroll layout element; the scroll state is kept, nothing is measured. */
public class ScrollingLayoutElement extends ModifierFactory.Element {
    public final Object scrollState;

    public ScrollingLayoutElement(Object scrollState) {
        super("scroll", scrollState);
        this.scrollState = scrollState;
    }
}
