/*
 * Runs one of three actions, chosen by kind, each time now() is called. Kind 0 starts the tunnel
 * VPN service in the foreground with the diagnostics flag. Kind 1 wraps the flag in a Message and
 * passes it to the controller with a kind-0 task for the same controller and flag. Any other kind
 * sets the status and navigation bar appearance on the window of the view's activity. Each branch
 * casts target, so its type must match the kind.
 */
package app.core

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.View
import com.jalsavik.aegissole.core.tunnel.TunnelVpnService

class DispatchTask2(
    val kind: Int,
    val target: Any,
    val enabled: Boolean,
) : Clock3 {
    override fun now(): Any = when (kind) {
        0 -> {
            val controller = target as TunnelController
            val propagate =
                Intent(controller.context, TunnelVpnService::class.java).apply {
                    action = "com.jalsavik.aegissole.SET_DIAGNOSTICS_CONSENT"
                    putExtra("diagnostics_enabled", enabled)
                }
            // Any exception from starting the service is logged and swallowed, so now() still
            // returns Unit.
            runCatching { controller.context.startForegroundService(propagate) }
                .onFailure { error ->
                    Logs.e(error, "Unable to propagate diagnostics consent")
                }
            Unit
        }
        1 -> {
            val message =
                Message.obtain(null, 6).apply {
                    data = Bundle().apply {
                        putBoolean("diagnostics_enabled", enabled)
                    }
                }
            val controller = target as TunnelController
            controller.connectHandle(message, DispatchTask2(0, controller, enabled))
            Unit
        }
        else -> {
            val window = ((target as View).context as Activity).window
            val controller: SystemBarsController =
                when {
                    // Picks the bar controller by API level: 35 and above, 30 through 34, or the
                    // legacy one below 30.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM -> Api35SystemBars(window)
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> Api30SystemBars(window)
                    else -> LegacySystemBars(window)
                }
            // Light bar appearance is set only when enabled is false. For example, enabled = true
            // passes false to both setters.
            val contrast = !enabled
            controller.setAppearanceLightStatusBars(contrast)
            controller.setAppearanceLightNavigationBars(contrast)
            Unit
        }
    }
}
