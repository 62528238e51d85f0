package app.core;

/**
 * Shared tween specs, 120 ms linear, 150 ms cubic and 120 ms cubic, all with the same third
 * argument.
 */
public abstract class AnimationSpecs2 {
    public static final AnimationType linearFast;
    public static final AnimationType cubicSlow;
    public static final AnimationType cubicFast;

    static {
        int i = 2;
        linearFast = new AnimationType(120, EasingHolder.linear, i);
        // One cubic curve is shared, so the slow and fast specs differ only in duration.
        CubicEasing cubicEasing = new CubicEasing(0.4f, 0.0f, 0.6f, 1.0f);
        cubicSlow = new AnimationType(150, cubicEasing, i);
        cubicFast = new AnimationType(120, cubicEasing, i);
    }
}
