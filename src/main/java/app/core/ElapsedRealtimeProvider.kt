/*
 * Wraps SystemClock.elapsedRealtime, milliseconds since boot including deep sleep, in an
 * injectable instance.
 */
package app.core

import android.os.SystemClock

/** The monotonic clock residential dials are timed with. */
class ElapsedRealtimeProvider {
    fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()
}
