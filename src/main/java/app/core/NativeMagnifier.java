/*
 * Drives a platform Magnifier from positions packed into longs, with x as float bits in the high
 * 32 bits and y in the low 32.
 */
package app.core;

import android.widget.Magnifier;

public final class NativeMagnifier extends MagnifierBase {
    public NativeMagnifier(Magnifier magnifier) {
        super(magnifier);
    }

    @Override
    public final void update(long sourceCenter, long magnifierCenter) {
        if (!Float.isNaN(Float.NaN)) {
            this.magnifier.setZoom(Float.NaN);
        }
        // Only pass the magnifier position when it is specified (not the packed NaN marker).
        long j = magnifierCenter & 0x7FFFFFFF7FFFFFFFL;
        // The mask clears the sign bit of both halves before the comparison, so signed forms of
        // the marker also count as unspecified.
        if (j != 9205357640488583168L) {
            this.magnifier.show(Float.intBitsToFloat((int) (sourceCenter >> 32)), Float.intBitsToFloat((int) (sourceCenter & 0xFFFFFFFFL)), Float.intBitsToFloat((int) (magnifierCenter >> 32)), Float.intBitsToFloat((int) (magnifierCenter & 0xFFFFFFFFL)));
        } else {
            this.magnifier.show(Float.intBitsToFloat((int) (sourceCenter >> 32)), Float.intBitsToFloat((int) (sourceCenter & 0xFFFFFFFFL)));
        }
    }
}
