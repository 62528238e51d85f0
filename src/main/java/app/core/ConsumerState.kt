package app.core

/** What [ResidentialConsumer] publishes about its current dial or refresh. */
sealed class ConsumerState {
    /** Nothing running; the last dial, if any, succeeded or was reset. */
    object Idle : ConsumerState()

    /** A prefetch is refreshing country availability. */
    object Connecting : ConsumerState()

    /** A dial for [countryCode] is running, pinned to [pinnedHostId] when the user chose a host. */
    data class Dialing(val countryCode: String, val pinnedHostId: String?) : ConsumerState()

    /** No host could be dialed in [countryCode]. */
    data class NoHosts(val countryCode: String) : ConsumerState()

    /** The pinned host [hostId] is gone (empty when no host was pinned). */
    data class HostUnavailable(val hostId: String) : ConsumerState()

    /** The dial failed; [messageKey] is the string key the screen shows ("residential.error.*"). */
    data class Error(val messageKey: String) : ConsumerState()
}
