package androidx.compose.foundation.layout;

import app.core.LayoutWeight;
import app.core.ModifierFactory;

/** Stand-in: Compose's Row/Column weight element; its parent data is a {@link LayoutWeight}. */
public class LayoutWeightElement extends ModifierFactory.Element {
    public final float weight;
    public final boolean fill;

    public LayoutWeightElement(float weight, boolean fill) {
        super("weight", weight, fill);
        this.weight = weight;
        this.fill = fill;
    }

    /** The Row/Column parent data this element gives its child. */
    public LayoutWeight parentData() {
        return new LayoutWeight(weight, fill);
    }
}
