/*
 * Shared cubic easing curve with control points (0.1, 0.1) and (0, 1).
 */
package app.core;

public abstract class Easings {
    public static final EasingCurve EASING = new EasingCurve(0.1F, 0.1F, 0.0F, 1.0F);
}
