/*
 * Suspending body that requests the notification permission when the device needs it at runtime
 * and does not have it yet. It only starts the request through the activity's launcher and never
 * waits for the user's answer.
 */
package app.core

import android.content.pm.PackageManager
import android.os.Build
import com.jalsavik.aegissole.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Launched by MainActivity.onCreate on its lifecycle scope. The tunnel's foreground notification
 * needs POST_NOTIFICATIONS from API 33, so the activity's permission launcher (registered in its
 * constructor) asks for it once when it is not granted yet.
 */
class TunnelStartContinuation(
    private val activity: MainActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Below API 33 the check is skipped, so on those devices nothing is requested.
        if (Build.VERSION.SDK_INT >= 33 &&
            activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED
        ) {
            activity.launcher.launch("android.permission.POST_NOTIFICATIONS")
        }
    }
}
