/*
 * Holds two spring configurations built once at class load, one from spatial and one from effects
 * medium-stiffness parameters.
 */
package app.core;

public abstract class MotionSpecs {
    public static final SpringConfig FastSpatialSpring;
    public static final SpringConfig FastEffectsSpring;

    static {
        SpringParams spatial = SpringParams.SPATIAL_STIFFNESS_MEDIUM;
        FastSpatialSpring = new SpringConfig(1301500909, spatial, false);
        SpringParams effects = SpringParams.EFFECT_STIFFNESS_MEDIUM;
        FastEffectsSpring = new SpringConfig(306031137, effects, false);
    }
}
