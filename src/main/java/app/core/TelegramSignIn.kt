/*
 * Holds the sign-in sheet's states and one-off events, the host contract a sign-in flow drives
 * them through, and a wrapper over the control-plane calls. startTelegramPairing returns the
 * pairing whose id pollTelegramPairing then takes, and each poll's status string becomes one
 * PairingPoll. HTTP and I/O failures of either call surface only as TelegramApiException objects.
 */
package app.core

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import java.io.IOException
import retrofit2.HttpException

// Telegram sign-in: the pieces TelegramSignInFlow runs with. The control plane starts a sign-in for this
// device and answers its status; the user confirms the code in Telegram (the account must be linked to
// Telegram), and the approved sign-in hands over a session token.

/** What the Telegram sign-in sheet shows. */
sealed class TelegramSignInUiState {
    /** Nothing started yet. */
    object Idle : TelegramSignInUiState()

    /** The sign-in is being started at the control plane. */
    object Connecting : TelegramSignInUiState()

    /** The code to confirm in Telegram, the link that opens Telegram, and the seconds left. */
    data class Pending(val code: String, val deeplink: String?, val secondsLeft: Int, val intervalSeconds: Int) :
        TelegramSignInUiState()

    /** Approved: the session is being stored. */
    object Completing : TelegramSignInUiState()

    object Denied : TelegramSignInUiState()

    object Expired : TelegramSignInUiState()

    /** Telegram sign-in is switched off at the control plane. */
    object Unavailable : TelegramSignInUiState()

    /** [reason]: `rate_limited`, `session_error` or `network_error`. */
    data class Error(val reason: String) : TelegramSignInUiState()
}

/** One-off events of a sign-in: the Telegram link to open or to copy, and the finished sign-in. */
sealed class TelegramSignInEvent {
    data class Opened(val link: String) : TelegramSignInEvent()

    data class Copy(val link: String) : TelegramSignInEvent()

    object Signed : TelegramSignInEvent()
}

/** What TelegramSignInFlow needs from its owner (the sign-in view model). */
interface TelegramSignInHost {
    /**
     * These are mutable flows rather than read-only views, so the flow writes the sheet's state
     * and emits events through the host directly.
     */
    val state: MutableStateFlow<TelegramSignInUiState>
    val events: MutableSharedFlow<TelegramSignInEvent>
    val api: TelegramSignInApi
    val authManager: AuthManager

    /** This install's id, sent with the start so the control plane can tell the device. */
    fun deviceCode(): String
}

/** A started sign-in: its id for polling, the code the user confirms, the Telegram link, poll interval and lifetime (s). */
class TelegramPairing(val pairingId: String, val code: String, val deeplink: String?, val interval: Int, val expiresIn: Int)

/** One poll's answer. */
sealed class PairingPoll {
    /**
     * Only Approved carries a token; the other four are plain singletons, matched by type.
     */
    object Pending : PairingPoll()
    object SlowDown : PairingPoll()
    object Denied : PairingPoll()
    object Expired : PairingPoll()

    /** [token]: the refresh token of the session the control plane opened for the Telegram-linked account. */
    class Approved(val token: String) : PairingPoll()
}

/** The sign-in API's refusals, by HTTP status or a failed connection. */
sealed class TelegramApiException : Exception() {
    /**
     * The mapping in call: 401 or 403 gives Unauthorized, 404 NotFound, 429 RateLimited and 503
     * Disabled. Any other HTTP status gives Server, and any IOException gives Network.
     */
    object Disabled : TelegramApiException()
    object RateLimited : TelegramApiException()
    object Network : TelegramApiException()
    object Server : TelegramApiException()
    object NotFound : TelegramApiException()
    object Unauthorized : TelegramApiException()
}

/** The control plane's Telegram sign-in calls, with their answers read and their failures typed. */
class TelegramSignInApi(private val api: ControlPlaneApi) {

    /**
     * The body is a JSON object of platform, device_code and app_version. interval and expires_in
     * default to 5 and 300 seconds when absent, null or not integers.
     */
    suspend fun startTelegramPairing(platform: String, deviceCode: String, appVersion: String): TelegramPairing {
        val body = JsonObject(mapOf("platform" to JsonPrimitive(platform), "device_code" to JsonPrimitive(deviceCode),
            "app_version" to JsonPrimitive(appVersion)))
        val answer = call { api.startTelegramSignIn(body) }
        // A missing or non-string pairing_id or code makes the !! throw NullPointerException;
        // deeplink may be null.
        return TelegramPairing(text(answer, "pairing_id")!!, text(answer, "code")!!, text(answer, "deeplink"),
            answer["interval"]?.jsonPrimitive?.intOrNull ?: 5, answer["expires_in"]?.jsonPrimitive?.intOrNull ?: 300)
    }

    suspend fun pollTelegramPairing(pairingId: String): PairingPoll {
        val answer = call { api.pollTelegramSignIn(JsonObject(mapOf("pairing_id" to JsonPrimitive(pairingId)))) }
        // Only the five known strings are accepted. Any other status, or a missing or non-string
        // one, throws IllegalStateException, as does approved with a missing or blank token.
        return when (text(answer, "status")) {
            "pending" -> PairingPoll.Pending
            "slow_down" -> PairingPoll.SlowDown
            "denied" -> PairingPoll.Denied
            "expired" -> PairingPoll.Expired
            "approved" -> PairingPoll.Approved(text(answer, "token")?.takeIf { it.isNotBlank() }
                ?: throw IllegalStateException("approved without a token"))
            else -> throw IllegalStateException("unknown status")
        }
    }

    /**
     * Gives content only for JSON strings; a number, boolean, null or nested value under the key
     * gives null, as does a missing key.
     */
    private fun text(answer: JsonObject, key: String): String? = (answer[key] as? JsonPrimitive)?.takeIf { it.isString }?.content

    /**
     * Only Retrofit's HttpException and IOException are translated; anything else, cancellation
     * included, passes through unchanged.
     */
    private suspend fun call(request: suspend () -> JsonObject): JsonObject =
        try {
            request()
        } catch (e: HttpException) {
            throw when (e.code()) {
                401, 403 -> TelegramApiException.Unauthorized
                404 -> TelegramApiException.NotFound
                429 -> TelegramApiException.RateLimited
                503 -> TelegramApiException.Disabled
                else -> TelegramApiException.Server
            }
        } catch (e: IOException) {
            throw TelegramApiException.Network
        }
}

/** Small string helpers. */
object Strings {
    /** [value] cut to at most [max] characters. */
    @JvmStatic
    fun fit(value: String, max: Int): String = value.take(max)
}
