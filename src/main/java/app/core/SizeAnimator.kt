/*
 * Runs a fling-style animation along the target's orientation and writes the resulting speed into
 * one axis of a packed size value. The limit taken from the packed constraints and the animation's
 * result both pass through adjustDirection. The other axis keeps its value from before the
 * animation.
 */
package app.core

import kotlinx.coroutines.withContext

internal class SizeAnimator(private val target: CoroutineDispatcher2, private val sizeState: LongRef, private val constraints: Long) {
    suspend fun animate(input: Input) {
        // The size is read before the animation so the untouched axis keeps its pre-animation
        // value in the final write.
        val originalSize = sizeState.value
        val decayAnimation = FlingAnimation(target, input)
        val velocityTracker = target.velocityTracker
        val isFlingEvent = target.orientation == Orientation2.Horizontal
        val dimensionLimit = PackedVelocity.x(constraints)
        // Horizontal targets use the x limit from the constraints; any other orientation uses the
        // y limit.
        val safeTargetSize = target.adjustDirection(if (isFlingEvent) dimensionLimit else PackedVelocity.y(constraints))
        // ScaleAnimator runs in the velocity tracker's coroutine context, and the call suspends
        // until it returns.
        var pxSpeed = withContext(velocityTracker.context) {
            val force = ScaleAnimator(safeTargetSize, velocityTracker, decayAnimation)
            force.invoke()
        }
        val dpSpeed = target.adjustDirection(pxSpeed)
        // Mask 2 keeps the stored y component, mask 1 keeps the stored x component.
        sizeState.value = if (target.orientation == Orientation2.Horizontal) {
            PackedVelocity.copy(originalSize, dpSpeed, 0f, 2)
        } else {
            PackedVelocity.copy(originalSize, 0f, dpSpeed, 1)
        }
    }
}
