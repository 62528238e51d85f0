/*
 * Collects the activity's pushRegistrar events, giving each to a DashboardEventHandler for the
 * activity; register returns Nothing, so it ends only by exception or cancellation.
 */
package app.core

import com.jalsavik.aegissole.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class PushNotificationRegistrar(
    private val activity: MainActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    suspend fun register(): Nothing {
        val notifications = activity.pushRegistrar
        val events = notifications.events
        events.collect(DashboardEventHandler(activity, 0))
    }

    /** MainActivity launches this on its lifecycle scope: the coroutine runs register(). */
    override suspend fun invoke(scope: CoroutineScope) = register()
}
