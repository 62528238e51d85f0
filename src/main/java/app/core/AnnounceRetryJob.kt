package app.core

import com.jalsavik.aegissole.core.residential.net.AnnounceResponse
import kotlinx.coroutines.delay

// Re-announces on a fixed 600 s cadence for as long as the attempt is current.
internal suspend fun ResidentialHost.retryAnnounce(
    target: ConnectAttempt,
    response: AnnounceResponse,
    tag: String
) {
    // The check runs before each wait, so one that ends mid-wait still triggers one more
    // applyRelayPreference after the 600 s delay.
    while (isCurrentAttempt(target)) {
        delay(600_000L)
        applyRelayPreference(target, response, tag)
    }
}
