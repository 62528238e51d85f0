/*
 * Value for a scale effect with a fixed scale of 0.92, a packed transform origin and an animation
 * spec; only the origin and the spec vary between instances.
 */
package app.core;

public final class ScaleEffect {
    public final long transformOrigin;
    public final AnimationType animationSpec;

    public ScaleEffect(long transformOrigin, AnimationType animationSpec) {
        this.transformOrigin = transformOrigin;
        this.animationSpec = animationSpec;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ScaleEffect) {
                // The scale check compares two equal constants and always passes, so equality
                // rests on Size2.equalsValue for the origin and on the spec's equals.
                if (!(Float.compare(0.92f, 0.92f) == 0) || !Size2.equalsValue(this.transformOrigin, ((ScaleEffect) other).transformOrigin) || !this.animationSpec.equals(((ScaleEffect) other).animationSpec)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash still folds in the constant scale first, then the origin through combineLong,
        // then adds the spec's hash, matching the fields equals uses.
        int result = Float.hashCode(0.92f) * 31;
        int seed = Size2.hashSeed;
        int result2 = HashCodes.combineLong(result, 31, this.transformOrigin);
        return this.animationSpec.hashCode() + result2;
    }

    @Override
    public final String toString() {
        return "Scale(scale=0.92, transformOrigin=" + Size2.format(this.transformOrigin) + ", animationSpec=" + this.animationSpec + ")";
    }
}
