package app.core

import android.os.Handler
import android.os.Looper
import android.os.Messenger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull
// The names this file gives: the start's outcome is the lane's answer (ProbeResult), the token slot the carrier
// token offered (Token), the state the tunnel client (TunnelManager), the log the app's (Logs).
import app.core.ProbeResult as Token
import app.core.Token as CarrierTask
import app.core.TunnelManager as TunnelController
import app.core.Logs as AppLog

/**
 * Waits for a carrier token offer delivered through a main-looper Messenger and reports the
 * outcome as a Token.
 */
class CarrierStartCoroutine(
    private val carrierName: String?,
    private val carrierToken: String,
    private val tokenSlot: CarrierTask,
    private val state: TunnelController,
) {
    suspend fun run(): Token {
        // Without a carrier name there is nothing to start, so the caller gets NOT_APPLICABLE and
        // no handler is created.
        val name = carrierName ?: return Token.NOT_APPLICABLE
        val routeStore = CompletableDeferred<String>()
        val handler = Handler(
            Looper.getMainLooper(),
            CarrierOfferHandler(name, routeStore),
        )
        val messenger = Messenger(handler)
        try {
            val started = withTimeoutOrNull(CARRIER_START_OFFER_TIMEOUT_MS) {
                CarrierStartOp(
                    carrierToken = carrierToken,
                    tokenSlot = tokenSlot,
                    receiver = messenger,
                    state = state,
                    routeStore = routeStore,
                    carrierName = name,
                ).run()
            }
            // A null result means the timeout elapsed before the carrier answered
            if (started == null) {
                AppLog.tag("Aegis.Carrier")
                AppLog.info("[carrier] token receipt timed out")
                return Token.START_FAILED
            }
            return started
        } finally {
            // Cancelling the deferred on every exit, including timeout and exceptions, stops a
            // late carrier reply from completing a result nobody awaits.
            routeStore.cancel()
        }
    }

    private companion object {
        /**
         * The carrier gets five seconds (5,000 ms) to answer before the start counts as failed.
         */
        const val CARRIER_START_OFFER_TIMEOUT_MS = 5_000L
    }
}
