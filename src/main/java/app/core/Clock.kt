/*
 * Wraps the Android elapsed-realtime clock in an open class, so a subclass can supply another
 * reading through now().
 */
package app.core

import android.os.SystemClock

/** The device clocks the repositories read; now() is the clock's reading (the elapsed realtime unless a clock says otherwise). */
open class Clock {
    /** Milliseconds since boot, deep sleep included; it never moves back. */
    fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()

    /**
     * Open so that a subclass can return another reading; by default it equals elapsedRealtime().
     */
    open fun now(): Long = elapsedRealtime()
}
