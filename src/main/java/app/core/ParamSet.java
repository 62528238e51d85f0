package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ParamSet {
    public final int[] values = new int[10];
    public int mask;

    /**
     * Bit 7 of the mask marks slot 7 as set; otherwise 65535 is returned.
     */
    public final int getDimension() {
        return (this.mask & 128) != 0
                ? this.values[7]
                : 65535;
    }

    public final void merge(ParamSet source) {
        Intrinsics.checkNotNullParameter(source, "other");
        for (int i = 0; i < 10; i++) {
            // Only slots flagged in the source mask are copied, so unset source values never
            // overwrite.
            boolean bv = (1 << i & source.mask) != 0;
            if (bv) {
                this.setValue(i, source.values[i]);
            }
        }
    }

    public final void setValue(int position, int value) {
        // Positions outside 0 to 9 are ignored without error.
        if (position < 0 || position >= this.values.length) {
            return;
        }
        this.mask = (1 << position) | this.mask;
        this.values[position] = value;
    }
}
