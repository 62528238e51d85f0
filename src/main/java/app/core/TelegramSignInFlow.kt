/*
 * Drives a pairing-based sign-in. It starts a pairing session through host.api, shows the code and
 * deeplink as a Pending state, then polls at the session's interval until approval, denial, expiry
 * or failure. Progress is written to host.state, while the deeplink opening and a successful
 * sign-in are emitted on host.events. CancellationException is rethrown at each call so cancelling
 * the caller stops the flow, and other failures set an Error, Unavailable or Expired state and end
 * run.
 */
package app.core

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class TelegramSignInFlow(private val host: TelegramSignInHost) {

    suspend fun run(scope: CoroutineScope) {
        host.state.value = TelegramSignInUiState.Connecting
        val session = try {
            host.api.startTelegramPairing("android", host.deviceCode(), Strings.fit("1.0.80", 32))
        } catch (e: CancellationException) {
            throw e
        } catch (e: TelegramApiException) {
            // Disabled means unavailable and rate limiting has its own error; every other API
            // failure is shown as a network error.
            host.state.value = when (e) {
                TelegramApiException.Disabled -> TelegramSignInUiState.Unavailable
                TelegramApiException.RateLimited -> TelegramSignInUiState.Error("rate_limited")
                TelegramApiException.Network,
                TelegramApiException.Server,
                TelegramApiException.NotFound,
                TelegramApiException.Unauthorized -> TelegramSignInUiState.Error("network_error")
            }
            return
        } catch (e: Exception) {
            Logs.log("telegram signin: start failed")
            host.state.value = TelegramSignInUiState.Error("network_error")
            return
        }
        // Clamped to 1..30 seconds, so a server interval of 0 polls each second and one of 60
        // polls every 30 seconds.
        var interval = session.interval.coerceIn(1, 30)
        var secondsLeft = session.expiresIn
        // The deadline allows 15 seconds beyond the advertised expiry
        val deadline = System.currentTimeMillis() + (secondsLeft + 15) * 1000L
        host.state.value = TelegramSignInUiState.Pending(
            code = session.code,
            deeplink = session.deeplink,
            secondsLeft = secondsLeft,
            intervalSeconds = interval
        )
        session.deeplink?.let { host.events.tryEmit(TelegramSignInEvent.Opened(it)) }
        var retries = 0
        while (scope.isActive) {
            // The wait comes first, so the first poll happens one interval after the Pending state
            // is shown.
            delay(interval * 1000L)
            val remaining = deadline - System.currentTimeMillis()
            // The countdown is recomputed from the clock rather than decremented: 4500 ms left
            // shows 4, and a passed deadline shows 0.
            secondsLeft = (remaining / 1000L).toInt().coerceAtLeast(0)
            val current = host.state.value
            if (current is TelegramSignInUiState.Pending) host.state.value = current.copy(secondsLeft = secondsLeft)
            // The deadline is checked before polling, so no request is sent once time has run out.
            if (System.currentTimeMillis() >= deadline) {
                host.state.value = TelegramSignInUiState.Expired
                return
            }
            val poll = try {
                host.api.pollTelegramPairing(session.pairingId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: TelegramApiException.Unauthorized) {
                // Unauthorized and NotFound end polling with a network error, as at start.
                host.state.value = TelegramSignInUiState.Error("network_error")
                return
            } catch (e: TelegramApiException.NotFound) {
                host.state.value = TelegramSignInUiState.Error("network_error")
                return
            } catch (e: TelegramApiException.RateLimited) {
                host.state.value = TelegramSignInUiState.Error("rate_limited")
                return
            } catch (e: TelegramApiException.Disabled) {
                host.state.value = TelegramSignInUiState.Unavailable
                return
            } catch (e: Exception) {
                // Other errors are retried, and three failures in a row end with a network error;
                // continue skips the reset at the bottom of the loop.
                retries++
                if (retries >= 3) {
                    host.state.value = TelegramSignInUiState.Error("network_error")
                    return
                }
                continue
            }
            when (poll) {
                PairingPoll.Pending -> Unit
                PairingPoll.SlowDown -> {
                    // Each SlowDown adds 2 seconds, capped at 30, so 29 becomes 30; the visible
                    // Pending state is updated to match.
                    interval = (interval + 2).coerceAtMost(30)
                    val pending = host.state.value
                    if (pending is TelegramSignInUiState.Pending) host.state.value = pending.copy(intervalSeconds = interval)
                }
                PairingPoll.Denied -> {
                    host.state.value = TelegramSignInUiState.Denied
                    return
                }
                PairingPoll.Expired -> {
                    host.state.value = TelegramSignInUiState.Expired
                    return
                }
                is PairingPoll.Approved -> {
                    host.state.value = TelegramSignInUiState.Completing
                    // A thrown completion error becomes a failed Result, so it reaches the
                    // session_error branch.
                    val completion = try {
                        host.authManager.completeTelegramSignIn(poll.token)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        Logs.log("telegram signin: completion failed")
                        Result.failure(e)
                    }
                    if (completion.exceptionOrNull() == null) {
                        // On success only the Signed event is sent, and the state stays
                        // Completing.
                        host.events.tryEmit(TelegramSignInEvent.Signed)
                    } else {
                        host.state.value = TelegramSignInUiState.Error("session_error")
                    }
                    return
                }
            }
            // Any poll that does not end the flow clears the count of consecutive failures.
            retries = 0
        }
    }
}
