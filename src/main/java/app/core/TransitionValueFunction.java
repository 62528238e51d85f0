/*
 * A one-argument function whose behavior depends on variant; it produces the fade and scale
 * parameters of an enter or exit transition. Variants 0 and 2 take a TransitionSegment and return
 * the animation spec for fade or scale. They use the enter effect's spec while moving from
 * PreEnter to Visible and the exit effect's spec while moving from Visible to PostExit. In any
 * other case, or when that effect is absent, they return TransitionDefaults.INSTANCE. Variant 1
 * and every other variant take a TransitionState and return the target alpha or scale for that
 * state.
 */
package app.core;

import kotlin.jvm.internal.Lambda;

public final class TransitionValueFunction extends Lambda implements ObjectFunction {

    /**
     * Selects what invoke does: 0 gives the fade spec, 1 the fade value, 2 the scale spec, and any
     * other value the scale value.
     */
    public final int variant;

    public final EnterSpec enterState;

    public final ExitSpec exitState;

    public TransitionValueFunction(EnterSpec enterState, ExitSpec exitState, int variant) {
        super(1);
        this.variant = variant;
        this.enterState = enterState;
        this.exitState = exitState;
    }

    @Override
    public Object invoke(Object transitionState) {
        switch(variant) {
            case 0:
            {
                TransitionSegment segment = (TransitionSegment) transitionState;
                TransitionState preEnter = TransitionState.PreEnter;
                TransitionState visible = TransitionState.Visible;
                FiniteSpec spec;
                // Only a segment moving from PreEnter to Visible uses the enter effects. A fade
                // that has no animation also falls back to the default spec.
                if (segment.isTransitioning(preEnter, visible)) {
                    Fade fade = enterState.effects.fade;
                    if (fade != null) {
                        spec = fade.animation;
                        if (spec != null) {
                            return spec;
                        }
                    }
                    spec = TransitionDefaults.INSTANCE;
                } else if (segment.isTransitioning(visible, TransitionState.PostExit)) {
                    Fade fade = exitState.effects.fade;
                    if (fade != null) {
                        spec = fade.animation;
                        if (spec != null) {
                            return spec;
                        }
                    }
                    spec = TransitionDefaults.INSTANCE;
                } else {
                    spec = TransitionDefaults.INSTANCE;
                }
                return spec;
            }

            case 1:
            {
                // Ordinal 0 gives alpha 0 when the enter effect has a fade and 1 otherwise.
                // Ordinal 1 always gives 1, ordinal 2 gives 0 only when there is an exit fade, and
                // any other ordinal throws.
                int ordinal = ((TransitionState) transitionState).ordinal();
                float value = 0.0F;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            throw new ParcelReadException(0);
                        }
                        if (exitState.effects.fade == null) {
                            value = 1.0F;
                        }
                    } else {
                        value = 1.0F;
                    }
                } else if (enterState.effects.fade == null) {
                    value = 1.0F;
                }
                return value;
            }

            case 2:
            {
                TransitionSegment segment = (TransitionSegment) transitionState;
                TransitionState preEnter = TransitionState.PreEnter;
                TransitionState visible = TransitionState.Visible;
                Object spec;
                if (segment.isTransitioning(preEnter, visible)) {
                    Scale scale = enterState.effects.scale;
                    // Picks the enter scale's animationSpec while entering; if there is no scale,
                    // the default spec is used.
                    spec = scale != null ? scale.animationSpec : TransitionDefaults.INSTANCE;
                } else if (segment.isTransitioning(visible, TransitionState.PostExit)) {
                    Scale scale = exitState.effects.scale;
                    spec = scale != null ? scale.animationSpec : TransitionDefaults.INSTANCE;
                } else {
                    spec = TransitionDefaults.INSTANCE;
                }
                return spec;
            }

            default:
            {
                int ordinal = ((TransitionState) transitionState).ordinal();
                // The value starts at 0.92. Ordinal 0 keeps it only when the enter effect has a
                // scale, ordinal 2 keeps it only when there is an exit scale, and ordinal 1 always
                // yields 1.0; for example, entering with a scale gives 0.92.
                float value = 0.92F;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            throw new ParcelReadException(0);
                        }
                        if (exitState.effects.scale == null) {
                            value = 1.0F;
                        }
                    } else {
                        value = 1.0F;
                    }
                } else if (enterState.effects.scale == null) {
                    value = 1.0F;
                }
                return value;
            }

        }
    }
}
