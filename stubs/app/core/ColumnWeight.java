package app.core;

import androidx.compose.foundation.layout.LayoutWeightElement;

/** Stand-in: ColumnScope/RowScope.weight under the shrinker's name a. */
public final class ColumnWeight {
    private ColumnWeight() {
    }

    public static LayoutWeightElement a(float weight) {
        if (!(weight > 0.0f)) {
            throw new IllegalArgumentException("invalid weight " + weight + "; must be greater than zero");
        }
        // Gives the lone element; Compose's weight chains it on.
        return new LayoutWeightElement(Math.min(weight, Float.MAX_VALUE), true);
    }
}
