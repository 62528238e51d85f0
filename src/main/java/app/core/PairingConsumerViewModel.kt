/*
 * Runs the TV's side of pairing as one coroutine. run starts a pairing, publishes Waiting with a
 * countdown and waits the pairing's interval before each poll. It stops at Denied, Expired or a
 * failure, or at approval, when it signs in through authManager. Every step writes to _state,
 * which the screen reads through state. job holds the running coroutine: start launches it once,
 * and retry cancels it and launches a fresh one with a new code.
 */
package app.core

import android.os.Build
import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** What the TV pairing screen shows. */
sealed class TvPairingUiState {
    /** Asking the control plane for a code. */
    object Starting : TvPairingUiState()

    /** The code is shown and polled: the user code, the payload the phone scans, the seconds left. */
    data class Waiting(val userCode: String, val qrPayload: String?, val secondsLeft: Int) : TvPairingUiState()

    /** Approved: the session is being signed in; the app's redirect then leaves the screen. */
    object SigningIn : TvPairingUiState()

    /** Ended: expired, denied, not_found, rate_limited, unavailable, network or internal; retry starts over. */
    data class Failed(val errorKey: String) : TvPairingUiState()
}

/**
 * The signed-out TV's pairing (TvPairingRoute): starts a pairing, shows its code and QR payload, polls it at
 * the pairing's interval until it is approved, and signs this device in with the approved session.
 */
class PairingConsumerViewModel(
    private val consumer: PairingConsumer2,
    private val authManager: AuthManager,
) : ViewModel() {

    private val _state = MutableStateFlow<TvPairingUiState>(TvPairingUiState.Starting)
    val state: StateFlow<TvPairingUiState> = _state

    /**
     * Set on the first launch and never cleared, so once a run has ended start does nothing and
     * only retry begins again.
     */
    private var job: Job? = null

    /** Starts pairing unless one runs or has ended (the screen calls it as it shows). */
    fun start() {
        if (job == null) launchFlow()
    }

    /** Drops the current pairing and starts a new one with a new code. */
    fun retry() {
        // Cancelled before the new launch, so the old loop ends at its next suspension instead of
        // polling alongside the new one.
        job?.cancel()
        launchFlow()
    }

    private fun launchFlow() {
        job = viewModelScope.launch { run() }
    }

    private suspend fun run() {
        _state.value = TvPairingUiState.Starting
        val started = try {
            // Build.MODEL may be null, hence the fallback; the name then goes through Strings.fit
            // with 64.
            consumer.startPairing(Strings.fit(Build.MODEL ?: "Android TV", 64), "android_tv", "1.0.80")
        } catch (e: PairingException) {
            _state.value = TvPairingUiState.Failed(errorKey(e))
            return
        }
        var interval = started.intervalSeconds
        // elapsedRealtime counts from boot and is not moved by wall-clock changes. Example:
        // expiresInMinutes 10 puts the deadline 600,000 ms ahead.
        val deadline = SystemClock.elapsedRealtime() + started.expiresInMinutes * 60_000L
        // Rounds down and never drops below 0: 1,999 ms left reads 1, and a passed deadline reads
        // 0.
        fun secondsLeft() = ((deadline - SystemClock.elapsedRealtime()) / 1000L).toInt().coerceAtLeast(0)
        _state.value = TvPairingUiState.Waiting(started.operatorCode, started.forwardUri, secondsLeft())
        while (true) {
            // The wait comes before each poll; the countdown moves on every second of it.
            repeat(interval) {
                // With interval 5 the countdown is republished five times, and the poll follows
                // about 5 s after the previous one.
                delay(1000L)
                _state.value = TvPairingUiState.Waiting(started.operatorCode, started.forwardUri, secondsLeft())
            }
            // Checked after the wait, so a pairing that has run out gets consumer.cancel() instead
            // of another poll.
            if (secondsLeft() == 0) {
                consumer.cancel()
                _state.value = TvPairingUiState.Failed("expired")
                return
            }
            val outcome = try {
                consumer.pollPairing(started.attempt)
            } catch (e: PairingException.StaleAttempt) {
                // A newer start owns the state now, so this run ends without writing to it.
                return
            } catch (e: PairingException.TransientFailure) {
                // A lost answer: the pairing still runs, the next poll asks again.
                continue
            } catch (e: PairingException) {
                _state.value = TvPairingUiState.Failed(errorKey(e))
                return
            }
            when (outcome) {
                PairingPollOutcome.Pending -> Unit
                // The slower pace holds for the rest of this pairing: 5 becomes 10, then 15 on a
                // further SlowDown.
                PairingPollOutcome.SlowDown -> interval += 5
                PairingPollOutcome.Denied -> {
                    _state.value = TvPairingUiState.Failed("denied")
                    return
                }
                PairingPollOutcome.Expired -> {
                    _state.value = TvPairingUiState.Failed("expired")
                    return
                }
                is PairingPollOutcome.Approved -> {
                    _state.value = TvPairingUiState.SigningIn
                    // Only a failure of the returned result is handled. An AuthFailure with code
                    // local_offline becomes network, anything else internal. On success the state
                    // stays SigningIn.
                    val signedIn = authManager.signInWithPairing(outcome.session)
                    signedIn.exceptionOrNull()?.let { failure ->
                        Logs.w("tv pairing: sign-in with the approved session failed")
                        _state.value = TvPairingUiState.Failed(
                            if ((failure as? AuthFailure)?.code == "local_offline") "network" else "internal",
                        )
                    }
                    // Ends the loop whether sign-in worked or not; from here only retry starts a
                    // new pairing.
                    return
                }
            }
        }
    }

    /**
     * Used for the start call and for poll failures not caught above. TransientFailure reaches it
     * only from startPairing, since the loop retries it. UnexpectedError and StaleAttempt map to
     * internal.
     */
    private fun errorKey(e: PairingException): String = when (e) {
        PairingException.NotFound -> "not_found"
        PairingException.RateLimited -> "rate_limited"
        PairingException.ServiceUnavailable -> "unavailable"
        PairingException.TransientFailure -> "network"
        else -> "internal"
    }
}
