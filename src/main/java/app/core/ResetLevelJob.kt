/*
 * Suspends while animating the given Float animatable back to 0f.
 */
package app.core

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

class ResetLevelJob(private val owner: Animatable<Float, AnimationVector1D>) {
    suspend fun run() {
        owner.animateTo(0f)
    }
}
