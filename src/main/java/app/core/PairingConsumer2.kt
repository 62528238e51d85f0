/*
 * Runs a device pairing flow against the control-plane API. startPairing requests a new code and
 * returns the values to show; pollPairing then checks that code's status. A mutex guards the
 * attempt counter and the stored device code. Every start, cancel or final poll result increments
 * the counter, so a poll that carries an older attempt number is rejected as stale, both before
 * and after its network call. HTTP and I/O failures become PairingException values. Polling before
 * any start finds no device code and throws NotFound.
 */
package app.core

import android.net.Uri
import com.jalsavik.aegissole.core.network.PairingPollRequest
import com.jalsavik.aegissole.core.network.PairingStartRequest
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.IOException
import retrofit2.HttpException

class PairingConsumer2(
    private val api: ControlPlaneApi,
) {
    private val mutex = Mutex()

    private var attempt: Long = 0
    /**
     * Null when no pairing is active or the server returned a blank code.
     */
    private var deviceCode: String? = null

    suspend fun startPairing(
        deviceName: String,
        platform: String,
        appVersion: String,
    ): PairingStarted {
        val response =
            try {
                api.postPairingStart(PairingStartRequest(platform, deviceName, appVersion))
            } catch (error: HttpException) {
                Logs.w("pairing start: http failure")
                throw mapError(error)
            } catch (_: IOException) {
                Logs.w("pairing start: network failure")
                throw PairingException.TransientFailure
            }

        val telegramUri: Uri? = telegramUriOrNull(response.telegramQrPayload)

        return mutex.withLock {
            attempt += 1
            // A blank code is stored as null, so later polls for this attempt throw NotFound.
            deviceCode = response.deviceCode.takeUnless { it.isBlank() }
            val operatorCode = response.userCode
            val forwardRaw = response.qrPayload
            // The forward link is kept only when it matches the strict pair pattern; otherwise it
            // is null.
            val forwardUri = forwardRaw.takeIf { PAIRING_URI_REGEX.matches(it) }
            // The interval is raised to at least 30 seconds and the expiry is clamped to 1..30
            // minutes. For example, interval 5 gives 30 and expiresIn 45 gives 30.
            PairingStarted(
                operatorCode = operatorCode,
                telegramUri = telegramUri,
                forwardUri = forwardUri,
                intervalSeconds = response.interval.coerceAtLeast(30),
                expiresInMinutes = response.expiresIn.coerceIn(1, 30),
                attempt = attempt,
            )
        }
    }

    suspend fun pollPairing(expectedAttempt: Long): PairingPollOutcome {
        // Reads the attempt and the code in one lock, so both come from the same start.
        val (currentAttemptAtCall, storedDeviceCode) = mutex.withLock { attempt to deviceCode }
        if (currentAttemptAtCall != expectedAttempt) {
            throw PairingException.StaleAttempt
        }
        val code = storedDeviceCode
        if (code.isNullOrBlank()) {
            throw PairingException.NotFound
        }

        val response =
            try {
                api.postPairingPoll(PairingPollRequest(code))
            } catch (error: HttpException) {
                Logs.w("pairing poll: http failure")
                throw mapError(error)
            } catch (_: IOException) {
                Logs.w("pairing poll: network failure")
                throw PairingException.TransientFailure
            }

        // A start or reset during the request makes this answer stale.
        val currentAttempt = mutex.withLock { attempt }
        if (currentAttempt != expectedAttempt) {
            throw PairingException.StaleAttempt
        }

        // Status is matched without regard to case. Denied, Expired and Approved end the attempt
        // by clearing the code and incrementing the counter.
        return when (response.status.lowercase()) {
            "pending" -> PairingPollOutcome.Pending
            "slow_down" -> PairingPollOutcome.SlowDown
            "denied" -> {
                resetAttempt()
                PairingPollOutcome.Denied
            }
            "expired" -> {
                resetAttempt()
                PairingPollOutcome.Expired
            }
            "approved" -> {
                // An approval without a non-blank refresh token throws before resetAttempt, so
                // that attempt number still passes the stale checks.
                val token = response.session?.refreshToken ?: ""
                if (token.isBlank()) {
                    Logs.w("pairing poll: approved without session")
                    throw PairingException.UnexpectedError
                }
                resetAttempt()
                PairingPollOutcome.Approved(response.session)
            }
            else -> {
                Logs.w("pairing poll: unknown status")
                throw PairingException.UnexpectedError
            }
        }
    }

    /**
     * Incrementing attempt makes any in-flight poll for the old attempt throw StaleAttempt once
     * its request returns.
     */
    suspend fun cancel() {
        mutex.withLock {
            attempt += 1
            deviceCode = null
        }
    }

    private suspend fun resetAttempt() {
        mutex.withLock {
            deviceCode = null
            attempt += 1
        }
    }

    override fun toString(): String = "PairingConsumerService(attempt=<opaque>)"

    companion object {
        /**
         * Accepts only one exact shape: a token of 1 to 512 letters, digits, underscores or
         * hyphens, followed by &v=1 at the end.
         */
        private val PAIRING_URI_REGEX = Regex("^aegissole://pair\\?t=[A-Za-z0-9_-]{1,512}&v=1$")

        /**
         * Returns the parsed link only for the https scheme on host t.me or telegram.me with a
         * non-empty path. A bare host whose path is just a slash returns null.
         */
        private fun telegramUriOrNull(raw: String?): Uri? {
            if (raw == null) return null
            val parsed = runCatching { Uri.parse(raw.trim()) }.getOrNull() ?: return null
            val scheme = parsed.scheme ?: return null
            if (scheme.lowercase() != "https") return null
            val host = parsed.host.orEmpty().lowercase()
            if (host != "t.me" && host != "telegram.me") return null
            return parsed.takeIf { it.path.orEmpty().trim('/').isNotEmpty() }
        }

        /**
         * 503 is checked before the 5xx range, so it maps to ServiceUnavailable. Other 5xx codes
         * are transient, and any other code, such as 400, is unexpected.
         */
        private fun mapError(error: HttpException): PairingException =
            when (error.code()) {
                404 -> PairingException.NotFound
                429 -> PairingException.RateLimited
                503 -> PairingException.ServiceUnavailable
                in 500..599 -> PairingException.TransientFailure
                else -> PairingException.UnexpectedError
            }
    }
}
