/*
 * Declares the update states the screens read and the data they hold: singletons for idle,
 * checking and up to date, and data classes carrying the manifest for available, forced,
 * installing, downloading and failed. UpdateUiState gathers these classes under the repository's
 * names through nested aliases, so both names refer to the same types. InstallErrorType lists
 * failure reasons in a fixed order. AutoUpdateRequest decides whether a pending auto-update
 * request still applies to the current manifest.
 */
package app.core

import com.jalsavik.aegissole.core.update.UpdateManifest

/**
 * The self-update's state as the settings' view model reads it (AegisMainViewModel.updateState):
 * idle, checking, up to date, or a release with its manifest (available, required, downloading,
 * installing, failed). The downloader and installer (UpdateRepository in CoroutineOwner.kt)
 * publish the rest of these states.
 */
interface UpdateState

/**
 * The update states UpdateRepository (CoroutineOwner.kt) publishes, under its own names for the classes the screens
 * read: idle, checking, up to date, available, required (forced), downloading, ready to install (UpdateReady),
 * installing (BusyState) and failed with its reason (UpdateFailure).
 */
interface UpdateUiState : UpdateState {
    /**
     * Aliases only: UpdateUiState.Failed is UpdateFailure, not FailedState, which implements
     * UpdateState alone and so is not among these.
     */
    typealias Idle = IdleUpdateState
    typealias Checking = CheckingState
    typealias UpToDate = UpToDateState
    typealias Available = AvailableState
    typealias Required = ForcedState
    typealias Downloading = DownloadingState
    typealias ReadyToInstall = UpdateReady
    typealias Installing = BusyState
    typealias Failed = UpdateFailure
}

/**
 * The three data-free states are singletons, so a screen can match them by identity.
 */
object IdleUpdateState : UpdateUiState

object CheckingState : UpdateUiState

object UpToDateState : UpdateUiState

/** A newer release than the installed one. */
data class AvailableState(@JvmField val manifest: UpdateManifest) : UpdateUiState

/** A release the installed version must take (below its minimum supported version, or critical). */
data class ForcedState(@JvmField val manifest: UpdateManifest) : UpdateUiState

/** The release is being installed. */
data class BusyState(@JvmField val manifest: UpdateManifest) : UpdateUiState

/**
 * Carries the byte counts beside progress, so a screen can show both a fraction and sizes.
 */
data class DownloadingState(
    @JvmField val manifest: UpdateManifest,
    @JvmField val progress: Float,
    @JvmField val downloadedBytes: Long,
    @JvmField val totalBytes: Long,
) : UpdateUiState

/** The check failed ([manifest] is the release it was about, when one was known). */
data class FailedState(@JvmField val manifest: UpdateManifest?) : UpdateState

/** Why an install failed (UpdateFailure's reason), in the order the forced update's details read by ordinal (ScreenLambda). */
enum class InstallErrorType {
    /**
     * Readers use the ordinal, so reordering or inserting entries changes what each stored or
     * passed value means; new reasons belong at the end.
     */
    NetworkError,
    IntegrityCheckFailed,
    ArchiveIdentityMismatch,
    TunnelReleaseTimeout,
    InstallPermissionMissing,
    InstallerLaunchFailed,
}

/** What a finished update request reports to the settings screen (AegisMainViewModel.updateEvents). */
interface UpdateStatus

/** A user's "check for updates" waiting for its answer: its id and the manifest it was made for. */
class PendingCheck(@JvmField val requestId: Long, @JvmField val manifest: UpdateManifest?)

/**
 * The settings screen's pending auto-update request (AegisMainViewModel.autoUpdateRequest): fresh while
 * it is younger than [MAX_AGE_MS] and was made for the current manifest's version.
 */
class AutoUpdateRequest {
    /**
     * Null means no request is pending, and isFresh then returns false.
     */
    @JvmField
    var pendingCheck: PendingCheck? = null

    /**
     * requestId serves as the request's time: the age now - requestId must be 0 to 600000 ms
     * inclusive. A request with no manifest fits any version. For example, requestId 1_000_000 at
     * now 1_500_000 is 500000 ms old and fresh if the versions match, while at now 1_700_001 it is
     * stale. A negative age fails too.
     */
    fun isFresh(now: Long, manifest: UpdateManifest): Boolean {
        val pending = pendingCheck ?: return false
        val made = pending.manifest
        return now - pending.requestId in 0..MAX_AGE_MS &&
            (made == null || made.versionCode == manifest.versionCode)
    }

    private companion object {
        /**
         * Ten minutes in milliseconds: 10 × 60000 = 600000.
         */
        const val MAX_AGE_MS = 10 * 60_000L
    }
}
