package app.core

import java.util.concurrent.CancellationException

/**
 * Runs a decay animation for [startScale] when its magnitude exceeds 1 and
 * returns what is left: the value [SpringStep] stored, or the animation's
 * velocity when the animation was cancelled.
 */
internal suspend fun animateScale(
    startScale: Float,
    springConfig: ScaleConfig,
    onFrame: FlingAnimation
): Float {
    // Magnitudes of 1 or less, and NaN, come back unchanged without any animation.
    if (!(kotlin.math.abs(startScale) > 1f)) {
        return startScale
    }
    // Shared with the per-frame step, which updates them while the animation runs.
    val valueHolder = ScaleHolder()
    valueHolder.value = startScale
    val settleResult = ScaleHolder()

    // The animation starts from startScale with zero initial velocity.
    val anim = ContextFactory.createState(28, startScale)
    try {
        val motion = springConfig.motion
        val step = SpringStep(settleResult, onFrame, valueHolder, springConfig)
        anim.runAnimation(
            DecayRun(motion, anim.converter, anim.valueState.value, anim.velocityVector),
            Long.MIN_VALUE,
            step
        )
    } catch (_: CancellationException) {
        // On cancellation the result is the velocity at the moment of stopping, not the last
        // animated value.
        valueHolder.value = (anim.converter.fromVector(anim.velocityVector) as Number).toFloat()
    }
    return valueHolder.value
}
