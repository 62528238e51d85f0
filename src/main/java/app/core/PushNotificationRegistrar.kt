package app.core

import com.jalsavik.aegissole.MainActivity

private class PushNotificationRegistrar(
    private val activity: MainActivity
) {
    /**
     * Collects events until cancelled, so this never returns normally.
     */
    suspend fun register(): Nothing {
        val notifications = activity.pushNotifications
        val events = notifications.events
        events.collect(DashboardEventHandler(activity, 0))
    }
}
