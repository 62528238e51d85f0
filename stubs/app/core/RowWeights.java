package app.core;

import androidx.compose.foundation.layout.LayoutWeightElement;

/** Stand-in: RowScope.weight(1f) (fill the row's remaining width) under a name callers use. */
public final class RowWeights {
    private RowWeights() {
    }

    public static ContextChain weightOne() {
        return new LayoutWeightElement(1.0F, true);
    }
}
