/*
 * Animates the given Float animatable back to zero when invoked; the passed coroutine scope is not
 * used.
 */
package app.core

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

class SpeedResetCollector(private val target: Animatable<Float, AnimationVector1D>) {
    suspend operator fun invoke(scope: CoroutineScope) {
        target.animateTo(0f)
    }
}
