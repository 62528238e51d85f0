/*
 * Installs a downloaded update. It waits on the clock, then holds the update-state lock while it
 * verifies the archive, loads it against the manifest hash and delivers an install intent. Under
 * the install lock it saves and commits an install record. The current attempt and active session,
 * guarded by the manager's monitor, are rechecked several times, so a superseded attempt discards
 * its record and staged archive. Each failure maps to an InstallErrorType.
 */
package app.core

import com.jalsavik.aegissole.core.update.UpdateManifest
import java.io.File
import kotlinx.coroutines.sync.withLock

class UpdateInstallJob(
    private val manager: CoroutineOwner,
    private val request: Pair<DownloadedUpdate, UpdateAttempt>,
) {
    suspend operator fun invoke() {
        val wf = manager
        wf.clock.delayUntilReady()
        wf.updateState.withLock {
            val downloaded = request.first
            val pending = request.second
            val manifest: UpdateManifest = downloaded.manifest
            val file: File = downloaded.file
            // Only a Verified archive goes on to install; the other verdicts end after cleanup
            // below.
            when (wf.verifyArchive(file, manifest)) {
                ArchiveVerdict.Verified -> {
                    val inst: VerifiedArchive
                    // A hash mismatch deletes the file and releases the download slot. A load
                    // failure reports an installer launch failure and leaves the file in place.
                    when (val outcome = wf.authorityStore.load(file, manifest.apkSha256)) {
                        is ArchiveOk -> inst = outcome.value
                        IntegrityMismatch -> {
                            wf.deleteArtifact(file)
                            wf.releaseDownloadSlot(pending, InstallErrorType.IntegrityCheckFailed)
                            return@withLock
                        }
                        ArchiveLoadFailed -> {
                            wf.failInstall(pending, null, InstallErrorType.InstallerLaunchFailed)
                            return@withLock
                        }
                    }
                    // The key pairs the installer gate value with the loaded session id. If the
                    // intent cannot be delivered, the staged archive is deleted before failing.
                    val key = InstallSessionKey(wf.packageInstallerGate.get(), inst.sessionId)
                    if (!deliverInstallIntent(key)) {
                        wf.authorityStore.delete(inst)
                        wf.failInstall(pending, null, InstallErrorType.InstallerLaunchFailed)
                        return@withLock
                    }
                    wf.installLock.withLock {
                        var session: InstallSession? = null
                        var reportFailure = false
                        synchronized(wf.monitor) {
                            // Proceeds only when the attempt is both active and current. Otherwise
                            // a matching current attempt is cleared and no failure is reported, so
                            // the archive is simply deleted below.
                            if (wf.isActiveAttempt(pending) && wf.currentAttempt == pending) {
                                val tracked = wf.shouldTrack(manifest)
                                val record = InstallRecord(
                                    key, manifest, tracked, pending.source, pending.timestamp,
                                    RecordState.Prepared, null, null, 0.0f, null, false,
                                )
                                if (wf.recordStore.save(record)) {
                                    // Untracked manifests skip the phase transition. A refused
                                    // transition clears the saved record and reports failure.
                                    if (!tracked || wf.transition(pending.id, UpdatePhase.Installing)) {
                                        val created = InstallSession(key, pending, inst, record)
                                        session = created
                                        wf.activeSession = created
                                        wf.events.value = InstallingUpdate(manifest)
                                    } else {
                                        wf.recordStore.clear()
                                        reportFailure = true
                                    }
                                } else {
                                    reportFailure = true
                                }
                            } else {
                                if (wf.currentAttempt == pending) {
                                    wf.currentAttempt = null
                                }
                            }
                        }
                        val active = session
                        // Session stays null on every refusal above. reportFailure separates save
                        // or transition failures from a superseded attempt, which fails silently.
                        if (active == null) {
                            wf.authorityStore.delete(inst)
                            if (reportFailure) {
                                wf.failInstall(pending, null, InstallErrorType.InstallerLaunchFailed)
                            }
                            return@withLock
                        }
                        // The monitor is released between steps, so the session's currency is
                        // rechecked before committing and again before saving the committed
                        // record.
                        if (!synchronized(wf.monitor) { wf.isSessionCurrent(active) }) {
                            wf.recordStore.clear()
                            wf.authorityStore.delete(inst)
                            return@withLock
                        }
                        // From here on, failures hand inst to failInstall instead of deleting it
                        // in this method.
                        if (!wf.authorityStore.commit(inst, key)) {
                            wf.failInstall(pending, inst, InstallErrorType.InstallerLaunchFailed)
                            return@withLock
                        }
                        val committed = active.record.copy(state = RecordState.Committed)
                        if (!synchronized(wf.monitor) { wf.isSessionCurrent(active) }) {
                            wf.recordStore.clear()
                            wf.authorityStore.delete(inst)
                            return@withLock
                        }
                        if (!wf.recordStore.save(committed)) {
                            wf.failInstall(pending, inst, InstallErrorType.InstallerLaunchFailed)
                            return@withLock
                        }
                        // The committed record is published only while this session is still the
                        // active one, compared by identity. Otherwise the saved record and the
                        // archive are discarded.
                        val stillActive = synchronized(wf.monitor) {
                            if (wf.activeSession === active) {
                                active.record = committed
                                true
                            } else {
                                false
                            }
                        }
                        if (!stillActive) {
                            wf.recordStore.clear()
                            wf.authorityStore.delete(inst)
                        }
                    }
                }
                // Tampered and mismatched archives delete the file, each with its own error type.
                ArchiveVerdict.TamperedArchive -> {
                    wf.deleteArtifact(file)
                    wf.releaseDownloadSlot(pending, InstallErrorType.IntegrityCheckFailed)
                }
                ArchiveVerdict.PackageMismatch -> {
                    wf.deleteArtifact(file)
                    wf.releaseDownloadSlot(pending, InstallErrorType.ArchiveIdentityMismatch)
                }
                // An invalid archive keeps the file and reports an installer launch failure.
                ArchiveVerdict.InvalidArchive -> {
                    wf.releaseDownloadSlot(pending, InstallErrorType.InstallerLaunchFailed)
                }
            }
        }
    }
}
