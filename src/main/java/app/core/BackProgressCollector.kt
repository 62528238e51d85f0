/*
 * Eases the back gesture's progress with BackEasing and snaps the animator to the eased value.
 */
package app.core

import android.window.BackEvent

class BackProgressCollector(
    private val collector: ProgressAnimator,
    private val event: BackEvent,
) {
    suspend fun invokeSuspend() {
        val p = event.getProgress()
        val eased = BackEasing.ease(p)
        collector.snapTo(eased)
    }
}
