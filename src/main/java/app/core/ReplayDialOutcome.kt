package app.core

import com.jalsavik.aegissole.core.server.ServerConfig

/** What [ResidentialConsumer.replayDial] answers. */
sealed class ReplayDialOutcome {
    /** Nothing to hand over: the feature is off, the arguments were blank, or the dial failed or was superseded. */
    object Ignored : ReplayDialOutcome()

    /** The host is gone. */
    object HostUnavailable : ReplayDialOutcome()

    /** The host answered again; the caller now owns [credential]. */
    data class Ok(
        val config: ServerConfig,
        val identity: DialTarget,
        val sessionRef: String,
        val countryCode: String,
        val startedAtElapsedMs: Long,
        val credential: DialAnswer?,
    ) : ReplayDialOutcome()
}
