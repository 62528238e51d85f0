/*
 * Builds a layout weight modifier with fill always true, after checking that the weight is
 * positive.
 */
package app.core;

import androidx.compose.foundation.layout.LayoutWeightElement;

public final class WeightModifiers {
    public static final WeightModifiers INSTANCE = new WeightModifiers();

    public static ContextChain weight(float f) {
        // The negated test also rejects NaN, since NaN > 0 is false.
        if (!(f > 0.0d)) {
            Preconditions.throwIllegalArgument("invalid weight; must be greater than zero");
        }
        // clamp infinite weights to the largest finite value
        return new LayoutWeightElement(f > Float.MAX_VALUE ? Float.MAX_VALUE : f, true);
    }
}
