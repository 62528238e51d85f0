/*
 * Checks a manifest against the coordinator's install attempt, staged download and pending update,
 * and returns whether it was matched or resolved. The decision and the state changes run under
 * stateLock and leave their results in the StateHolder3 and FlagHolder slots. After the lock is
 * released, those slots drive a suspending install cleanup under installMutex, cancellation of a
 * captured download job, and a relaunched forced-persist retry. A manifest that resolve rejects
 * yields false.
 */
package app.core

import com.jalsavik.aegissole.core.update.UpdateManifest
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

class UpdateCheckCoroutine(
    private val coordinator: UpdateCoordinator,
    private val updateApplied: StateHolder3,
    private val pending: FlagHolder,
    private val state: StateHolder3,
    private val manifest: UpdateManifest,
    private val forced: StateHolder3,
    private val stagedUpdate: StateHolder3,
    private val updateState: UpdateStatus,
    private val manifest1: UpdateManifest?,
    private val baseState: StateHolder3,
) {
    suspend internal fun run(): Boolean {
        val found = synchronized(coordinator.stateLock) {
            val attempt = coordinator.installAttempt
            val current = attempt?.pending?.identity?.manifest
            // Only an older-or-equal manifest against an existing attempt enters here. A different
            // update gives false; the same update gives true unless the attempt is complete and
            // this manifest is not.
            if (current != null && manifest.versionCode <= current.versionCode &&
                (!UpdateCoordinator.isSameUpdate(manifest, current) ||
                    !coordinator.isComplete(manifest) ||
                    coordinator.isComplete(current))
            ) {
                // An install attempt already covers this manifest
                val confirmed = UpdateCoordinator.isSameUpdate(manifest, current) &&
                    (!coordinator.isComplete(current) || coordinator.isComplete(manifest))
                if (confirmed) {
                    forced.value = current
                }
                confirmed
            } else {
                // Captured before resolve runs so the fallback below can restore them.
                val staged = coordinator.stagedDownload
                val stagedManifest = staged?.manifest
                val stagedForcedVersion = coordinator.stagedForcedVersion
                val previousAvailability = coordinator.availability
                val storedRecord = coordinator.forcedStore.load()
                // A null result makes run return false without touching the output slots.
                val resolved = coordinator.resolve(manifest)
                if (resolved != null) {
                    val download = resolved.download
                    forced.value = download.manifest
                    val minVersion = coordinator.minimumVersion(download.manifest)
                    // The labeled block lets the fallback return early, skipping pending-update
                    // handling while still yielding true.
                    run restore@{
                        if (minVersion != null) {
                            // A forced record is saved only when the running build is below the
                            // minimum and the manifest reaches it, e.g. build 40, minimum 42,
                            // manifest 45.
                            if (coordinator.buildInfo.versionCode < minVersion &&
                                download.manifest.versionCode >= minVersion
                            ) {
                                if (stagedManifest == null ||
                                    !UpdateCoordinator.isSameUpdate(stagedManifest, download.manifest)
                                ) {
                                    coordinator.availability = UpdateAvailability.Available
                                }
                                val record = ForcedUpdateRecord(download.manifest, minVersion, coordinator.availability)
                                // On a failed save, the record is kept in state for the retry
                                // after the lock; on success, any running retry is cancelled.
                                if (!coordinator.forcedStore.save(record)) {
                                    state.value = record
                                    coordinator.forcedPersistFailed.value = true
                                    AppLog.tag("Aegis.Update")
                                    AppLog.warn(
                                        "Unable to persist forced update authority version=%d",
                                        download.manifest.versionCode,
                                    )
                                    // Fall back to the previously staged download when one was persisted
                                    if (storedRecord != null && staged != null && stagedForcedVersion != null) {
                                        coordinator.stagedDownload = staged
                                        coordinator.stagedForcedVersion = stagedForcedVersion
                                        coordinator.availability = previousAvailability
                                        val restoredManifest = staged.manifest
                                        forced.value = restoredManifest
                                        coordinator.status.value = ReadyUpdateStatus(restoredManifest)
                                        return@restore
                                    }
                                    pending.value = true
                                } else {
                                    coordinator.forcedRetryJob?.cancel()
                                    coordinator.forcedRetryJob = null
                                }
                            }
                        }
                        val pendingUpdate = coordinator.pendingUpdate
                        // The same update with an unchanged resolve only re-emits the current
                        // status carrying the new manifest.
                        if (pendingUpdate != null &&
                            UpdateCoordinator.isSameUpdate(pendingUpdate.identity.manifest, download.manifest) &&
                            !resolved.changed
                        ) {
                            coordinator.status.tryEmit(
                                coordinator.withManifest(coordinator.status.value, download.manifest),
                            )
                        } else if (resolved.changed || pendingUpdate == null) {
                            // An attempt built for the discarded pending update is moved to
                            // stagedUpdate so it can be cleaned up under installMutex.
                            if (coordinator.installAttempt?.pending == pendingUpdate) {
                                stagedUpdate.value = coordinator.installAttempt
                                coordinator.installAttempt = null
                                coordinator.installSession = null
                            }
                            coordinator.pendingUpdate = null
                            // The download job is captured only when it served the same pending
                            // update and this manifest is complete; it is cancelled after the
                            // lock.
                            if (coordinator.downloadTask?.pending == pendingUpdate &&
                                coordinator.isComplete(download.manifest)
                            ) {
                                updateApplied.value = coordinator.downloadTask?.job
                            }
                            coordinator.status.value = updateState
                            // baseState gets the download only when a second manifest was
                            // supplied.
                            if (manifest1 != null) {
                                baseState.value = download
                            }
                        }
                    }
                    true
                } else {
                    false
                }
            }
        }
        if (found) {
            // withLock suspends, which a synchronized block cannot contain, so this cleanup waits
            // until stateLock is released.
            coordinator.installMutex.withLock {
                val attempt = stagedUpdate.value as InstallAttempt?
                if (attempt != null) {
                    coordinator.resetInstallState()
                    coordinator.forcedStore.clear()
                    coordinator.artifactStore.discard(attempt.artifact)
                    coordinator.sessionStore.discard(attempt.session)
                }
            }
            (updateApplied.value as Job?)?.cancel()
        }
        // pending is set above only when the forced record could not be saved. A retry starts only
        // when a staged download with the same manifest has an id.
        if (pending.value) {
            val record = state.value as ForcedUpdateRecord?
            if (record != null) {
                coordinator.forcedRetryJob?.cancel()
                // Reread under stateLock, since the first lock was released before this point.
                val downloadId = synchronized(coordinator.stateLock) {
                    coordinator.stagedDownload
                        ?.takeIf { UpdateCoordinator.isSameUpdate(it.manifest, record.manifest) }
                        ?.downloadId
                }
                if (downloadId != null) {
                    val id: Long = downloadId
                    coordinator.forcedRetryJob = coordinator.scope.launch {
                        coordinator.retryForcedPersist(id, record)
                    }
                }
            }
        }
        return found
    }
}
