/*
 * Holds two shared spring configurations, built once in the static initializer from the FAST and
 * SLOW spring specs, both with the final flag false.
 */
package app.core;

public abstract class AnimationSpecs {
    public static final SpringConfig fastSpring;
    public static final SpringConfig slowSpring;

    static {
        SpringSpec springSpecFast = SpringSpec.FAST;
        fastSpring = new SpringConfig(1575989939, springSpecFast, false);
        SpringSpec springSpecSlow = SpringSpec.SLOW;
        slowSpring = new SpringConfig(-977283096, springSpecSlow, false);
    }
}
