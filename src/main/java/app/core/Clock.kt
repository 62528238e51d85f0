package app.core

import android.os.SystemClock

/** The device clocks the repositories read. */
class Clock {
    /** Milliseconds since boot, deep sleep included; it never moves back. */
    fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()
}
