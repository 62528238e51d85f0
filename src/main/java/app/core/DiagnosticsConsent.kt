/*
 * Sends the diagnostics on/off choice to the tunnel service. It first tries a direct message over
 * the bound messenger and falls back to starting the service with an intent. The service then
 * keeps the choice for itself.
 */
package app.core

import android.content.Intent
import android.os.Bundle
import android.os.Message
import com.jalsavik.aegissole.core.tunnel.TunnelVpnService

/**
 * Hands the diagnostics consent on to the tunnel service in the :tunnel process, which keeps it in its
 * own diagnostics preferences: message 6 over the bound service's messenger, or, while it is not bound
 * or the message can't be sent, the SET_DIAGNOSTICS_CONSENT intent (as DispatchTask2's kinds 1 and 0).
 */
object DiagnosticsConsent {
    @JvmStatic
    fun handOn(tunnelManager: TunnelManager, enabled: Boolean) {
        val messenger = tunnelManager.messenger
        if (messenger != null) {
            val message = Message.obtain(null, 6).apply {
                data = Bundle().apply { putBoolean("diagnostics_enabled", enabled) }
            }
            // A send that throws counts as a failure, so the intent below is still tried. A
            // successful send ends the hand-off here, so the service is told only once.
            if (runCatching { messenger.send(message) }.isSuccess) return
        }
        // Reached when no messenger is bound or the send failed. A failure to start the service is
        // only logged and never reaches the caller.
        val intent = Intent(tunnelManager.context, TunnelVpnService::class.java).apply {
            action = TunnelVpnService.ACTION_SET_DIAGNOSTICS_CONSENT
            putExtra("diagnostics_enabled", enabled)
        }
        runCatching { tunnelManager.context.startForegroundService(intent) }
            .onFailure { error -> Logs.e(error, "Unable to propagate diagnostics consent") }
    }
}
