/*
 * Value object that holds a display density and a font scale and exposes them through the Sampler
 * interface; equality, hashing and the text form all use both floats.
 */
package app.core;

public final class DensityImpl implements Sampler {
    public final float density;
    public final float fontScale;

    public DensityImpl(float f, float f2) {
        this.density = f;
        this.fontScale = f2;
    }

    @Override
    public final float getDensity() {
        return this.density;
    }

    @Override
    public final float getFontScale() {
        return this.fontScale;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DensityImpl)) {
            return false;
        }
        DensityImpl densityImpl = (DensityImpl) obj;
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, unlike ==,
        // which keeps equals in line with Float.hashCode.
        if (Float.compare(this.density, densityImpl.density) != 0 || Float.compare(this.fontScale, densityImpl.fontScale) != 0) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The density hash times 31 plus the font scale hash, built from the same two fields that
        // equals checks.
        return Float.hashCode(this.fontScale) + (Float.hashCode(this.density) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("DensityImpl(density=");
        sb.append(this.density);
        sb.append(", fontScale=");
        return MiscUtils.appendWithSuffix(sb, this.fontScale, ')');
    }
}
