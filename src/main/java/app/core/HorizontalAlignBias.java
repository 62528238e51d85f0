/*
 * Computes a child's horizontal offset from a bias, keeping it within the available space when the
 * child fits.
 */
package app.core;

import kotlin.ranges.RangesKt;

public final class HorizontalAlignBias implements AlignmentStrategy {
    public final Bias alignment;

    public HorizontalAlignBias(Bias alignX) {
        alignment = alignX;
    }

    @Override
    public final int calculatePosition(PixelDensity density, long spaceSize, int placeableLength, LayoutOrientation layoutDirection) {
        // The available width is read from the upper 32 bits of the packed size.
        int availableSize = (int) (spaceSize >> 32);
        if (placeableLength >= availableSize) {
            // A child as wide as the space or wider is centred: width 100 and child 120 give
            // round(-10) = -10.
            return Math.round(((layoutDirection != LayoutOrientation.Ltr ? 0.0f * -1 : 0.0f) + 1.0f) * ((availableSize - placeableLength) / 2.0f));
        }
        // Bias -1 is the start edge, 0 the centre and 1 the end: width 100, child 40 and bias 0.5
        // give round(30 * 1.5) = 45, clamped to 0..60.
        return RangesKt.coerceIn(Math.round(((availableSize - placeableLength) / 2.0f) * (alignment.value + 1.0f)), 0, availableSize - placeableLength);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof HorizontalAlignBias) {
            Bias bias = ((HorizontalAlignBias) obj).alignment;
            if (alignment.equals(bias)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return Integer.hashCode(0) + ((Float.hashCode(alignment.value) + 0) * 31);
    }

    public final String toString() {
        return "Horizontal(alignment=" + alignment + ", margin=0)";
    }
}
