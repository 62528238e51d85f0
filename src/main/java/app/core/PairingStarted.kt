/*
 * Plain value types read by PairingConsumerViewModel. It shows operatorCode and forwardUri, spaces
 * polls by intervalSeconds, counts down from expiresInMinutes and names attempt in every poll. The
 * outcomes and failures are singletons, so a when branch matches them by identity, and Approved
 * alone carries data.
 */
package app.core

import android.net.Uri
import com.jalsavik.aegissole.core.network.PairingSession

// The answers of PairingConsumer2 (the new device's side of pairing): the started pairing, a poll's outcome
// and its failures.

/**
 * A started pairing as this device shows it: the code the user reads ([operatorCode]), the app's pairing link
 * the phone scans ([forwardUri], null when the control plane's payload is not one), the Telegram link if any,
 * the poll spacing, the lifetime in minutes, and the [attempt] its polls name.
 */
data class PairingStarted(
    val operatorCode: String,
    val telegramUri: Uri?,
    val forwardUri: String?,
    val intervalSeconds: Int,
    val expiresInMinutes: Int,
    val attempt: Long,
)

/** One poll's answer: still waiting, poll less often, refused, run out, or approved with the new session. */
sealed class PairingPollOutcome {
    object Pending : PairingPollOutcome()
    /**
     * The poller adds 5 seconds to its interval for the rest of the pairing.
     */
    object SlowDown : PairingPollOutcome()
    object Denied : PairingPollOutcome()
    object Expired : PairingPollOutcome()
    data class Approved(val session: PairingSession) : PairingPollOutcome()
}

/** A pairing call that failed: by the control plane's status, the network, or a newer start (StaleAttempt). */
sealed class PairingException : Exception() {
    object NotFound : PairingException()
    object RateLimited : PairingException()
    object ServiceUnavailable : PairingException()
    /**
     * When a poll throws it, the poller asks again at the next poll; when the start throws it, the
     * run ends as network.
     */
    object TransientFailure : PairingException()
    object UnexpectedError : PairingException()
    /**
     * Ends the poller with no change of state.
     */
    object StaleAttempt : PairingException()
}
