package app.core

import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class PollingJob2 {
    suspend fun run(scope: CoroutineScope) {
        // Runs the frame callback once per frame while the scope is active.
        while (scope.isActive) {
            // Each iteration suspends until the next frame, so the loop never spins faster than
            // the display.
            withFrameNanos(FrameCallbacks.onFrame)
        }
    }
}
