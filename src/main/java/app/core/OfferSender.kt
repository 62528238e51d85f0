/*
 * send builds one DirectOfferRequest from its arguments and this device's id, posts it with the
 * current access token, and returns true only for a successful HTTP status. A 401 hands over to
 * retryOffer, which refreshes the session, stores it, and posts the same request once more under
 * the new token. A missing session, any other status or a transport exception ends in false.
 * CancellationException is always rethrown, so a cancelled coroutine is not reported as a failed
 * send.
 */
package app.core

import com.jalsavik.aegissole.core.residential.net.DirectOfferRequest
import java.util.concurrent.CancellationException

/**
 * Sends the residential session's direct IPv6 offer (the service's MSG 19, through OfferTask) to the
 * control plane as DirectOfferRequest{short_id, addr, port, nonce, device_id}. A 401 refreshes the
 * session once and sends it again; whether the control plane took it.
 */
class OfferSender(
    private val api: DirectOfferApi,
    private val authManager: AuthManager,
    private val deviceIdentity: DeviceIdentity,
) {
    suspend fun send(shortId: String, addr: String, port: Int, nonceHex: String): Boolean {
        // When signed out, nothing is sent and no refresh is tried.
        val session = authManager.currentSnapshot() ?: run {
            Logs.logger.tag("Aegis.Freedom")
            Logs.logger.info("[resi-v6] offer for %s not sent: signed out", shortId)
            return false
        }
        // The constructor takes port first, which is not send's argument order; keep the positions
        // aligned when editing.
        val request = DirectOfferRequest(port, shortId, addr, nonceHex, deviceIdentity.deviceId())
        return try {
            val response = api.directOffer("Bearer ${session.accessToken}", request)
            when {
                response.isSuccessful -> true
                // retryOffer returns Any?, so comparing it with true turns anything other than a
                // Boolean true into false.
                response.code() == 401 -> retryOffer(request, session) == true
                else -> {
                    Logs.logger.tag("Aegis.Freedom")
                    Logs.logger.info("[resi-v6] offer refused: %d", response.code())
                    false
                }
            }
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (transport: Exception) {
            Logs.logger.warn(transport, "[resi-v6] offer transport failure")
            false
        }
    }

    /** Refreshes the session once and sends [request] again with the new token. */
    suspend fun retryOffer(request: DirectOfferRequest?, auth: AuthResult2?): Any? {
        // Null arguments give false instead of an exception.
        if (request == null || auth == null) return false
        val refreshed = when (val result = authManager.refresh(auth)) {
            is SessionRefreshed -> result
            is SessionRefreshFailed -> return false
        }
        // If the refreshed session cannot be stored, the retry is not sent, so the offer never
        // goes out under a token that was not kept.
        if (!authManager.storeSession(refreshed.session)) return false
        return try {
            api.directOffer("Bearer ${refreshed.session.accessToken}", request).isSuccessful
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (transport: Exception) {
            Logs.logger.warn(transport, "[resi-v6] offer retry transport failure")
            false
        }
    }
}
