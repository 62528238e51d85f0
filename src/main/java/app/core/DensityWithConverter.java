/*
 * Sampler backed by a density, a font scale and a FloatConverter that does the value conversions.
 * toSp converts a float and packs it with a fixed unit-type constant. toPx accepts only a text
 * unit of that same type and converts its value back. Equality and hashing cover all three fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class DensityWithConverter implements Sampler {
    public final float density;
    public final float fontScale;
    public final FloatConverter converter;

    public DensityWithConverter(float density, float fontScale, FloatConverter converter) {
        this.density = density;
        this.fontScale = fontScale;
        this.converter = converter;
    }

    @Override
    public final long toSp(float value) {
        // Converts first, then packs with the same type constant toPx checks, so toSp output is
        // always accepted by toPx.
        return UnitsKt.pack(this.converter.notify(value), 4294967296L);
    }

    @Override
    public final float getDensity() {
        return this.density;
    }

    @Override
    public final float getFontScale() {
        return this.fontScale;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DensityWithConverter)) {
            return false;
        }
        // Float.compare rather than == makes NaN equal to itself and tells 0.0f from -0.0f apart,
        // consistent with Float.hashCode.
        if (Float.compare(this.density, ((DensityWithConverter) other).density) != 0 || Float.compare(this.fontScale, ((DensityWithConverter) other).fontScale) != 0 || !Intrinsics.areEqual(this.converter, ((DensityWithConverter) other).converter)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 31-multiplier chain: density's hash times 31, combined with fontScale, then the
        // converter's hash added last.
        int result = Float.hashCode(this.density) * 31;
        int combined = HashCodes.combineFloat(this.fontScale, result, 31);
        return this.converter.hashCode() + combined;
    }

    @Override
    public final float toPx(long textUnit) {
        // Any other unit type throws IllegalStateException instead of converting.
        if (!UnitTypeKt.equalsType(TextUnits.getType(textUnit), 4294967296L)) {
            throw new IllegalStateException("Only Sp can convert to Px");
        }
        return this.converter.convertBack(TextUnits.getValue(textUnit));
    }

    @Override
    public final String toString() {
        return "DensityWithConverter(density=" + this.density + ", fontScale=" + this.fontScale + ", converter=" + this.converter + ')';
    }
}
