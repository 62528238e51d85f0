/*
 * Polls the anchor's screen position every frame while the scope is active, and relayouts the host
 * only when x or y changed.
 */
package app.core

import androidx.compose.animation.core.withInfiniteAnimationFrameNanos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.watchOverlayPosition(host: OverlayView) {
  while (isActive) {
    // Checks the anchor position once per frame.
    withInfiniteAnimationFrameNanos {}
    // The copy is needed because getLocationOnScreen overwrites host.location in place.
    val previous = host.location.copyOf()
    host.anchor.getLocationOnScreen(host.location)
    if (previous[0] != host.location[0] || previous[1] != host.location[1]) {
      host.relayout()
    }
  }
}
