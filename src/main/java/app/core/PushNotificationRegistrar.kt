package app.core

import com.jalsavik.aegissole.MainActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

class PushNotificationRegistrar(
    private val activity: MainActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    /**
     * Collects events until cancelled, so this never returns normally.
     */
    suspend fun register(): Nothing {
        val notifications = activity.pushRegistrar
        val events = notifications.events
        events.collect(DashboardEventHandler(activity, 0))
    }

    /** MainActivity launches this on its lifecycle scope: the coroutine runs register(). */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { register() }
        return block.startCoroutineUninterceptedOrReturn(completion)
    }
}
