/*
 * Polls the owner while the register screen is in its check-email state and lastAttemptMs is still
 * later than the current time, stopping at the first successful poll.
 */
package app.core

import kotlinx.coroutines.delay

internal class PollingBackoffJob(private val owner: SearchController) {

    suspend fun invokeSuspend() {
        val uiState = owner.uiState
        // The first wait is 5000 ms and each failed poll adds 5000 ms, capped at 15000: waits go
        // 5000, 10000, 15000, 15000.
        var delayMs = 5000L
        if (!(uiState.value as RegisterUiState).checkEmail || owner.lastAttemptMs <= EncoderImpl.currentMillis(owner)) {
            return
        }
        delay(5000L)
        while (true) {
            if (!(uiState.value as RegisterUiState).checkEmail || owner.lastAttemptMs <= EncoderImpl.currentMillis(owner)) {
                return
            }
            val success = owner.poll(false)
            if (success) {
                return
            }
            delayMs += 5000L
            if (delayMs > 15000L) {
                delayMs = 15000L
            }
            // Checked again after the poll so that a state change during it ends the loop before
            // sleeping.
            if (!(uiState.value as RegisterUiState).checkEmail || owner.lastAttemptMs <= EncoderImpl.currentMillis(owner)) {
                return
            }
            delay(delayMs)
        }
    }
}
