/*
 * An immutable BrushSource that pairs a shader value with an alpha, with value equality and
 * hashing over both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class BrushStyle implements BrushSource {
    public final ShaderValue value;
    public final float alpha;

    public BrushStyle(ShaderValue shaderValue, float f) {
        this.value = shaderValue;
        this.alpha = f;
    }

    @Override // app.core.BrushSource
    public final float getAlpha() {
        return this.alpha;
    }

    @Override // app.core.BrushSource
    public final long getIntrinsicSize() {
        int flags = SizeConstants.DEFAULT_FLAGS;
        // The intrinsic size is always the shared default, whatever the shader or alpha.
        return SizeConstants.DEFAULT_SIZE;
    }

    @Override // app.core.BrushSource
    public final BrushValue getShader() {
        return this.value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BrushStyle)) {
            return false;
        }
        BrushStyle brushStyle = (BrushStyle) other;
        if (Intrinsics.areEqual(this.value, brushStyle.value)) {
            // Float.compare counts NaN as equal to NaN and tells 0.0 from -0.0, which keeps equals
            // consistent with Float.hashCode in hashCode.
            return Float.compare(this.alpha, brushStyle.alpha) == 0;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the shader hash, multiplied by 31, with the alpha hash, so equal instances hash
        // alike.
        return Float.hashCode(this.alpha) + (this.value.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BrushStyle(value=");
        sb.append(this.value);
        sb.append(", alpha=");
        return MiscUtils.appendFloatChar(sb, this.alpha, ')');
    }
}
