package app.core

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Device-registration retry loop. Before each attempt it waits the next backoff slot
 * (20s, 45s, 90s, 180s, 300s, 300s) and only registers while the tunnel is running.
 * Stops on success; a rejection stops the current session.
 */
internal class RegistrationRetryLoop(
    private val registrar: RegistrationSessionBlock,
    private val session: StopRecord,
) {
    suspend fun run() {
        val backoffSlotsMs = longArrayOf(
            20_000L, 45_000L, 90_000L, 180_000L, 300_000L, 300_000L,
        )

        for (slotMs in backoffSlotsMs) {
            // The wait comes before every attempt, so the first registration happens 20 seconds in
            // and all six slots total 935 seconds.
            delay(slotMs)
            registrar.reportStatus(session)
            // The status is reported before this check, so a stopped tunnel still gets one report
            // before the loop returns.
            if (!registrar.services.tunnel.state.value.isRunning()) {
                return
            }
            val result = registrar.api.registerDevice()
            registrar.reportStatus(session)
            when (result) {
                is RegistrationResult.Registered -> return
                is RegistrationResult.Unavailable ->
                    Logs.logger.i("Device registration remains unavailable")
                else -> {
                    Logs.logger.i("Device registration rejected; stopping the current session")
                    // Stopping is launched on the registrar's scope rather than awaited, so this
                    // loop returns without waiting for the stop.
                    registrar.scope.launch { registrar.stop() }
                    return
                }
            }
        }
        // This is reached only after six Unavailable results.
        Logs.logger.i("Device registration retry budget exhausted")
    }
}
