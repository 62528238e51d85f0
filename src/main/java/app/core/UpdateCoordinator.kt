package app.core

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The update manager as the settings screen and the update check worker see it: the update state and
 * the check against the release manifest (UpdateService). A release newer than [installedVersionCode]
 * is available, and required when the installed version is below its minimum or it is critical.
 * Downloading and installing (UpdateRepository, issue 17) are not joined to it yet.
 */
class UpdateCoordinator(
    private val service: UpdateService,
    private val installedVersionCode: Long,
) {
    private val state = MutableStateFlow<UpdateState>(IdleUpdateState)

    @JvmField
    val updateStateView: StateFlow<UpdateState> = state.asStateFlow()

    /** Fetches the manifest and publishes what it means for the installed version. */
    suspend fun checkForUpdate(userInitiated: Boolean): UpdateState {
        state.value = CheckingState
        val next = try {
            val manifest = service.fetchManifest()
            when {
                manifest.versionCode <= installedVersionCode -> UpToDateState
                installedVersionCode < manifest.minSupportedVersionCode || manifest.criticalUpdate -> ForcedState(manifest)
                else -> AvailableState(manifest)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logs.tag("Aegis.Update").w("update check failed (user=%s): %s", userInitiated, e.toString())
            FailedState(null)
        }
        state.value = next
        return next
    }
}
