package app.core

import androidx.compose.material3.a_2

/**
 * Animates the state's animatable to [targetValue], with the spec picked by its direction flag.
 * Does nothing while the state has no animatable.
 */
suspend fun FloatAnimationSuspend(
    sliderState: SliderState,
    targetValue: Float
) {
    val animatable = sliderState.animatable ?: return
    // The flag is read once, so changing it mid-animation keeps the spec already chosen.
    val animationSpec = if (sliderState.forward) a_2.f else a_2.g
    animatable.animateTo(targetValue, animationSpec)
}
