/*
 * Waits delayMillis, then refreshes target only if source is still current there.
 */
package app.core

import kotlinx.coroutines.delay

internal suspend fun DelayedDispatchTask.runDelayed() {
  delay(delayMillis)
  if (target.isCurrent(source)) target.refresh()
}
