/*
 * Runs the app's self-update cycle. It fetches a manifest, picks a direct or local SOCKS-tunnel
 * route, downloads into a per-owner .part file, checks hash and signing identity, and drives a
 * PackageInstaller session through user confirmation to success or fallback. Each download or
 * install carries a DownloadOwner tied to an Authority generation and an account fence, and work
 * from a superseded owner drops out instead of overwriting newer state. The tunnel lease has its
 * own mutex and phases. Install attempts and forced authority are persisted and reconciled at
 * startup before confirmation launches are served.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.os.Build
import android.os.SystemClock
import com.jalsavik.aegissole.core.update.InstallAttemptPhase
import com.jalsavik.aegissole.core.update.UpdateManifest
import com.jalsavik.aegissole.core.update.UpdateStateStore
import java.io.File
import java.io.FileOutputStream
import java.net.InetSocketAddress
import java.net.Proxy
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.StandardCopyOption
import java.security.MessageDigest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

/** Owns update authority, verified download state, and the serialized Tunnel acquire/release contract. */
open class UpdateRepository(
    private val context: Context,
    private val service: UpdateService,
    tunnelManager: TunnelManager,
    sessionOwner: SessionOwner
) {
    /**
     * Every tunnel call in this class goes through tunnelControl.manager, so the manager is
     * assigned as soon as the control object is built.
     */
    private val tunnelControl = TunnelControl().also { it.manager = tunnelManager }
    private val archiveVerifier = ArchiveVerifier(context, 0)
    /**
     * The SupervisorJob keeps a failing child (a download, the watchdog or a startup task) from
     * cancelling its siblings, and all of them run on the IO dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * In-memory deadlines use elapsed realtime because it does not jump when the wall clock is
     * changed. Persisted timestamps use wallClock instead, because elapsed realtime restarts at
     * boot.
     */
    private val elapsedClock: () -> Long = { SystemClock.elapsedRealtime() }
    private val installerSessions = InstallerSessions(context)
    private val store = UpdateStateStore(context)
    private val confirmationNotifier = InstallConfirmationNotifier(context)
    /**
     * Main.immediate runs inline when the caller is already on the main thread. Activity starts
     * and tunnel release calls use it.
     */
    private val mainDispatcher = Dispatchers.Main.immediate
    private val currentAccount: () -> AccountIdentity? = { sessionOwner.currentAccount() }
    /**
     * The installed version is read on every call rather than cached, so a just-finished install
     * is seen at once.
     */
    private val installedVersionCode: () -> Long = { installedVersion(context) }
    private val wallClock: () -> Long = { System.currentTimeMillis() }

    /**
     * This is the one state the UI renders. Writers check owner and authority generations before
     * replacing it, so a stale download cannot overwrite a newer offer.
     */
    private val _updateState: MutableStateFlow<UpdateUiState>
    val updateState: StateFlow<UpdateUiState>
    /**
     * True while the installed version is below a forced minimum. updateForcedMinimum and
     * clearSatisfiedForcedAuthority keep it in step with forcedAuthorityVersion.
     */
    private val _forcedFlag: MutableStateFlow<Boolean>
    val forcedFlag: StateFlow<Boolean>

    /**
     * Serializes checkForUpdate, so two checks cannot interleave their manifest adoption and state
     * publishing.
     */
    private val checkMutex = Mutex()
    /**
     * Makes the phase check and phase advance in launchInstallConfirmation one step, so two
     * callers cannot both launch the installer for the same attempt.
     */
    private val installLaunchMutex = Mutex()
    private val lock = Any() // GUARDED_BY(lock): every mutable field below except the tunnel lease
    private val tunnelMutex = Mutex() // guards tunnelLease
    /**
     * Version codes the user dismissed. They are held only in memory, and background checks
     * publish Idle instead of Available for them.
     */
    private val ignoredBuilds = LinkedHashSet<Long>()

    /**
     * The running download coroutine with its owner. A new download clears the previous owner's
     * claim and joins its job before starting its own.
     */
    private var activeDownload: DownloadJob? = null
    private var pendingDownload: DownloadOwner? = null // GUARDED_BY(lock): active owner and its immutable Tunnel selection
    /**
     * Owner whose archive is being installed. installUpdate sets it, and while it is non-null
     * startDownload returns at once.
     */
    private var pendingInstall: DownloadOwner? = null // GUARDED_BY(lock)
    private var installAttempt: InstallAttempt? = null // GUARDED_BY(lock): owner for at most one PackageInstaller session
    /**
     * Counter shared by owner part-file names and publishIfIdle. Each nextGeneration call makes
     * every earlier publishIfIdle caller's generation stale.
     */
    private var generation = 0L
    /**
     * When it equals an owner's fence generation, awaitUserTunnelIdle waits for the tunnel to go
     * idle and then clears it.
     */
    private var unacknowledgedReleaseFence: Long? = null
    private var tunnelLease: TunnelLease? = null // GUARDED_BY(tunnelMutex)
    /**
     * At most one scheduled pollInstallSession. scheduleSessionCheck cancels the previous job
     * before storing a new one.
     */
    private var sessionWatchdog: Job? = null
    private var forcedAuthorityJob: Job? = null
    /**
     * Only newAuthority increments it. It starts at 1 when a valid forced authority was restored
     * and at 0 otherwise.
     */
    private var authorityGeneration: Long
    /**
     * The newest adopted manifest with its generation. Owners keep the Authority they were created
     * for, and a generation mismatch with this field marks them stale.
     */
    private var authority: Authority? // GUARDED_BY(lock)
    private var forcedAuthorityVersion: Long? // GUARDED_BY(lock)
    private var forcedAuthorityState: AuthorityStatus // GUARDED_BY(lock)
    private var accountFenceGeneration: Long // GUARDED_BY(lock): latest account snapshot generation consumed by UpdateRepository
    /**
     * False only when init had to raise the stored fence and the write failed.
     * reconcileInstallAttempt then discards any non-forced attempt.
     */
    private val accountFenceMigrated: Boolean
    /**
     * Completed once reconcileInstallAttempt returns. launchInstallConfirmation and holders of
     * clock wait on it before touching the attempt.
     */
    private val startupReady: CompletableJob
    /**
     * Built on the first download. The tunnel client is derived from it with newBuilder, so both
     * share one connection pool and dispatcher.
     */
    private val sharedClient = lazy { OkHttpClient() }

    init {
        val storedAuthority = store.readForcedAuthority()
        // The stored record is kept only if its manifest is valid and the installed version is
        // still below the required one. For example, required 12 with installed 12 drops it.
        val validAuthority = if (storedAuthority != null && isValidAuthority(storedAuthority)) storedAuthority else null
        // The fence is read under store.lock so it cannot interleave with other store writers. A
        // negative stored value is treated as 0.
        val storedFence = synchronized(store.lock) { store.readAccountFence().coerceAtLeast(0L) }
        // A persisted attempt may carry a newer fence than the store's own fence entry, so the
        // effective fence is the larger of the two.
        val attemptFence = store.readInstallAttempt()?.fenceGeneration?.takeIf { it >= 0L } ?: 0L
        // A valid forced record opens the UI as Required. An invalid record at or below the fixed
        // version bound opens as UpToDate, and anything else opens as Idle.
        val initialState: UpdateUiState = if (validAuthority != null) {
            UpdateUiState.Required(validAuthority.manifest)
        } else if (storedAuthority != null && 83L >= storedAuthority.manifest.versionCode) {
            UpdateUiState.UpToDate
        } else {
            UpdateUiState.Idle
        }
        _updateState = MutableStateFlow(initialState)
        updateState = _updateState.asStateFlow()
        _forcedFlag = MutableStateFlow(validAuthority != null)
        forcedFlag = _forcedFlag.asStateFlow()
        // Numbering the restored authority 1 means the next newAuthority yields 2, which keeps
        // owners built on the restored authority apart from later ones.
        authorityGeneration = if (validAuthority == null) 0L else 1L
        authority = validAuthority?.let { Authority(authorityGeneration, it.manifest) }
        forcedAuthorityVersion = validAuthority?.requiredVersion
        forcedAuthorityState = validAuthority?.status ?: AuthorityStatus.Available
        val fence = maxOf(storedFence, attemptFence)
        accountFenceGeneration = fence
        // The store is written only when the attempt fence is higher. It re-reads inside
        // store.lock and takes the maximum, so a concurrent higher value is never lowered, and
        // commit reports whether the write succeeded.
        accountFenceMigrated = if (fence > storedFence) {
            synchronized(store.lock) {
                val target = maxOf(store.readAccountFence(), fence.coerceAtLeast(0L))
                try {
                    store.prefs.edit().putLong("account_fence_generation", target).commit()
                } catch (e: IllegalArgumentException) {
                    false
                } catch (e: SecurityException) {
                    false
                }
            }
        } else {
            true
        }
        // A plain Job completed by hand serves as the startup barrier.
        startupReady = Job()
        if (!accountFenceMigrated) {
            Timber.tag("Aegis.Update").w("Unable to migrate updater account fence generation")
        }
        // An action on the confirmation notification fails the attempt, but only once it has
        // reached a confirmation phase (see failConfirmingAttempt).
        confirmationNotifier.onAction = { key: InstallSessionKey -> failConfirmingAttempt(key) }
        // startupReady completes only after reconciliation returns, so confirmation launches never
        // see a half-restored attempt.
        scope.launch {
            reconcileInstallAttempt()
            startupReady.complete()
        }
        scope.launch { restoreForcedAuthority() }
    }

    private suspend fun recordTokenOrRelease(owner: DownloadOwner, token: Long, timeoutMs: Long): Boolean {
        val recorded = withTimeoutOrNull(timeoutMs) { recordTunnelToken(owner, token) }
        if (recorded != null) return recorded
        return !releaseTunnelLease(owner, token)
    }

    private fun clearActiveJob(owner: DownloadOwner) {
        synchronized(lock) {
            if (activeDownload?.owner == owner) activeDownload = null
        }
    }

    /**
     * Picks the download route. A stale owner gets Revoked, and an owner with no bound account
     * uses routeForUserSession. A bound owner loops: it releases any leftover lease, waits for a
     * fenced tunnel to go idle, then branches on the ordinal position of the manager's readiness.
     * Branches that do not return fall through to the StartConnection check below, and any other
     * readiness repeats the loop.
     */
    private suspend fun resolveDownloadRoute(owner: DownloadOwner): DownloadRoute {
        if (!isOwnerCurrent(owner)) return DownloadRoute.Revoked
        if (owner.boundAccount == null) return routeForUserSession(owner)
        while (true) {
            releasePendingTunnel()
            if (!awaitUserTunnelIdle(owner)) return DownloadRoute.ReleaseUncertain
            if (!isOwnerCurrent(owner)) return DownloadRoute.Revoked
            // NonCancellable lets the manager query finish even if the download job is cancelled
            // during the call.
            val readiness = withContext(NonCancellable) { tunnelControl.manager.readinessForUpdate(owner.account) }
            when (readiness.ordinal) {
                0 -> {
                    Timber.tag("Aegis.Update").d("downloadUpdate version=%s via=tunnel-SOCKS5 (already up)", owner.authority.manifest.versionName)
                    return DownloadRoute.Tunnel
                }
                1 -> {
                    Timber.tag("Aegis.Update").d("downloadUpdate version=%s tunnel not up \u2014 bringing up silently", owner.authority.manifest.versionName)
                    // If the tunnel could not be started, an Acquiring lease that never got a
                    // token is removed, and the download goes direct provided the owner is still
                    // current.
                    val started = withContext(NonCancellable) { tunnelControl.manager.startForUpdate(owner.account) }
                    if (!started) {
                        clearUnstartedLease(owner)
                        return if (isOwnerCurrent(owner)) DownloadRoute.Direct else DownloadRoute.Revoked
                    }
                }
                // A connection is already underway, so the route waits up to 15 s for it to settle
                // (awaitTunnelConnected).
                2 -> return awaitTunnelConnected(owner)
                3 -> {
                    // An earlier release must be acknowledged before a new acquisition. Without
                    // acknowledgement the route is ReleaseUncertain, and startDownload fails the
                    // owner with TunnelReleaseTimeout.
                    val released = withContext(NonCancellable) { tunnelControl.manager.awaitReleaseAcknowledged() }
                    if (!released) {
                        Timber.tag("Aegis.Update").w("downloadUpdate version=%s blocked by an unacknowledged tunnel release", owner.authority.manifest.versionName)
                        return DownloadRoute.ReleaseUncertain
                    }
                }
                4 -> Unit
                5 -> {
                    Timber.tag("Aegis.Update").d("downloadUpdate version=%s via=direct", owner.authority.manifest.versionName)
                    return DownloadRoute.Direct
                }
                else -> throw NoWhenBranchMatchedException()
            }
            // Only StartConnection waits for the tunnel here. Every other readiness that reaches
            // this point loops and re-reads readiness.
            if (readiness == TunnelReadiness.StartConnection) return awaitTunnelConnected(owner)
        }
    }

    /**
     * One watchdog tick. It treats the target version being installed as success, fails the
     * attempt once the session is overdue or missing, and otherwise records progress and schedules
     * the next tick.
     */
    private suspend fun pollInstallSession(key: InstallSessionKey) {
        val attempt = synchronized(lock) { installAttempt?.takeIf { it.key == key } } ?: return
        // The installer callback can be missed, for example across a process death, so reaching
        // the target version counts as success on its own.
        if (installedVersionCode() >= attempt.owner.authority.manifest.versionCode) {
            onInstallerStatus(key, PackageInstaller.STATUS_SUCCESS, null)
            return
        }
        val now = elapsedClock()
        val wallNow = wallClock()
        val snapshot = installerSessions.snapshot(key.sessionId)
        val sessionExists = snapshot != null
        val advanced = snapshot != null && snapshot.progress > attempt.progress
        val progress = if (advanced) snapshot!!.progress else attempt.progress
        val progressAt = if (advanced) now else attempt.progressAt
        // True when progress rose on this tick or within the 140 s before it. For example,
        // progressAt 1,000,000 and now 1,100,000 gives 100,000, which is in range.
        val recentlyAdvanced = advanced || (progressAt != null && now - progressAt in 0L..140000L)
        // The deadline stays at Long.MAX_VALUE until the first poll, which sets it 300 s out. For
        // example, now 50,000 gives deadline 350,000.
        if (attempt.deadline == Long.MAX_VALUE) {
            attempt.deadline = 300000L + now
        }
        var deadline = attempt.deadline
        var expiresAt = attempt.record.expiresAt
        var extended = attempt.extended
        if (now >= deadline) {
            // An overdue attempt gets one extension, and only if its session exists and progressed
            // recently. A second overrun always fails.
            if (!sessionExists || !recentlyAdvanced || extended) {
                failConfirmingAttempt(key)
                return
            }
            val startedAt = attempt.record.startedAt ?: wallNow
            // Extension end in wall time is min(wallNow + 60 s, startedAt + 360 s), with overflow
            // clamped. For example, startedAt 0 and wallNow 330,000 give limit 360,000, remaining
            // 30,000, and a deadline of now + 30,000.
            val limit = minOf(
                if (wallNow <= Long.MAX_VALUE - 60000L) wallNow + 60000L else Long.MAX_VALUE,
                if (startedAt > Long.MAX_VALUE - 360000L) Long.MAX_VALUE else 360000L + startedAt
            )
            var remaining = limit - wallNow
            // A wall clock earlier than startedAt, or a limit already passed, leaves no time to
            // extend.
            if (wallNow < startedAt || remaining < 0L) remaining = 0L
            if (remaining == 0L) {
                failConfirmingAttempt(key)
                return
            }
            expiresAt = limit
            deadline = remaining + now
            extended = true
        }
        val missingSince = attempt.missingSince
        // A session may be absent for up to 20 s before the attempt fails. The first tick that
        // finds it missing records missingSince, and seeing the session again resets it.
        if (!sessionExists && missingSince != null && now - missingSince >= 20000L) {
            failConfirmingAttempt(key)
            return
        }
        attempt.missingSince = if (sessionExists) null else (missingSince ?: now)
        val record = attempt.record
        val updated = record.copy(
            expiresAt = expiresAt,
            progress = progress,
            progressAt = if (advanced) wallNow else record.progressAt,
            extended = extended
        )
        // The record is persisted before memory is updated. A failed save fails the attempt, so
        // the stored and in-memory attempts never diverge.
        if (!store.saveInstallAttempt(updated)) {
            failConfirmingAttempt(key)
            return
        }
        synchronized(lock) {
            // The identity check discards this tick's results if the attempt was replaced or
            // cleared while the session was being polled.
            if (installAttempt === attempt) {
                attempt.record = updated
                attempt.progress = progress
                attempt.progressAt = progressAt
                attempt.extended = extended
                attempt.deadline = deadline
            }
        }
        // The next tick comes in at most 10 s, and scheduleSessionCheck shortens that to whatever
        // is left before the deadline.
        scheduleSessionCheck(key, 10000L)
    }

    /**
     * Runs only while the owner is current and still owns the install. It publishes Failed and
     * drops every reference to the owner, so the same archive cannot be installed through it
     * again.
     */
    private fun abandonInstall(owner: DownloadOwner, reason: FailureReason) {
        synchronized(lock) {
            if (!isOwnerCurrentLocked(owner) || pendingInstall != owner) return
            _updateState.value = UpdateUiState.Failed(reason, owner.authority.manifest)
            pendingInstall = null
            if (installAttempt?.owner == owner) installAttempt = null
            pendingDownload = null
            if (activeDownload?.owner == owner) activeDownload = null
        }
    }

    /**
     * Startup restoration of a persisted forced update. A satisfied record is cleared and an
     * invalid one removed. Otherwise the forced minimum is reinstated and the UI shows
     * ReadyToInstall when the recorded verified archive still checks out, or Required when it does
     * not.
     */
    private fun restoreForcedAuthority() {
        val stored = store.readForcedAuthority() ?: return
        if (installedVersionCode() < stored.requiredVersion) {
            // An invalid record is removed only if the store still holds the same record. The
            // forced flag drops only when the current authority is not itself forced.
            if (!isValidAuthority(stored)) {
                synchronized(lock) {
                    if (store.readForcedAuthority() == stored) {
                        if (!store.remove("forced_authority")) {
                            Timber.tag("Aegis.Update").w("Invalid forced authority record could not be cleared")
                        }
                        val current = authority?.manifest
                        if (current == null || !isForcedUpdate(current)) {
                            forcedAuthorityVersion = null
                            forcedAuthorityState = AuthorityStatus.Available
                            _forcedFlag.value = false
                        }
                    }
                }
                return
            }
            synchronized(lock) {
                // Keeps the higher of the in-memory and stored minimum, so restoration never
                // lowers a requirement.
                forcedAuthorityVersion = maxOf(forcedAuthorityVersion ?: 0L, stored.requiredVersion)
                forcedAuthorityState = stored.status
                val current = authority
                // The stored manifest replaces the current authority only when it carries a higher
                // version code.
                if (current == null || stored.manifest.versionCode > current.manifest.versionCode) {
                    newAuthority(stored.manifest)
                }
                // An attempt restored by reconciliation takes precedence, so the state it
                // published is left untouched.
                if (installAttempt != null) return
            }
            val file = archiveFileFor(stored.manifest.versionCode)
            // A status other than Available means a verified artifact was recorded. If the archive
            // on disk still verifies, the owner is rebuilt so installUpdate can use it directly.
            if (stored.status != AuthorityStatus.Available && verifyArchive(file, stored.manifest) == ArchiveVerdict.Trusted) {
                synchronized(lock) {
                    val current = authority
                    if (current != null && isSameRelease(current.manifest, stored.manifest)) {
                        // A fresh owner generation gives the rebuilt owner its own part-file name.
                        val ownerGeneration = ++generation
                        pendingDownload = DownloadOwner(current, partFileFor(file, ownerGeneration), file, null, currentAccount(), accountFenceGeneration, false)
                        _updateState.value = UpdateUiState.ReadyToInstall(current.manifest, file, null)
                    }
                }
                return
            }
            // No verified archive could be used, so the update is shown as Required and no owner
            // is kept.
            synchronized(lock) {
                pendingDownload = null
                _updateState.value = UpdateUiState.Required(stored.manifest)
            }
            return
        }
        // The installed version already meets the requirement, so the forced record is cleared.
        clearSatisfiedForcedAuthority(null)
        if (installedVersionCode() >= stored.manifest.versionCode) {
            _updateState.value = UpdateUiState.UpToDate
        }
    }

    /**
     * Startup reconciliation of the persisted install attempt with PackageInstaller. Stray own
     * sessions are abandoned, and a completed install is cleaned up. A still-valid attempt is
     * restored with a deadline derived from wall time, and anything else is discarded.
     */
    private fun reconcileInstallAttempt() {
        val record = store.readInstallAttempt()
        // If the session list is denied by a SecurityException, no session counts as live.
        val liveSessions: Set<Int> = try {
            installerSessions.packageInstaller().mySessions.mapTo(LinkedHashSet()) { it.sessionId }
        } catch (e: SecurityException) {
            emptySet()
        }
        // Every own session except the recorded one is abandoned, since nothing else can own it.
        liveSessions.filter { record?.key?.sessionId != it }.forEach { installerSessions.abandon(InstallerSession(it)) }
        if (record == null) {
            store.clearInstallAttempt()
            return
        }
        val sessionAlive = record.key.sessionId in liveSessions
        val fence = synchronized(lock) { accountFenceGeneration }
        val valid = isValidInstallSession(record.key) && isValidManifest(record.manifest) && record.fenceGeneration >= 0L
        // The target version is already installed, so the attempt succeeded while the app was
        // away. Session, notification, record and archive are removed, and the state becomes
        // UpToDate.
        if (valid && installedVersionCode() >= record.manifest.versionCode) {
            if (sessionAlive) installerSessions.abandon(InstallerSession(record.key.sessionId))
            confirmationNotifier.cancel(record.key)
            cancelWatch()
            store.clearInstallAttempt()
            deleteArtifact(archiveFileFor(record.manifest.versionCode))
            clearSatisfiedForcedAuthority(null)
            _updateState.value = UpdateUiState.UpToDate
            return
        }
        val recordAccount = record.account
        // Forced attempts were recorded without an account. Non-forced attempts must belong to the
        // account signed in now.
        val accountMatches = if (record.forced) {
            recordAccount == null
        } else {
            recordAccount != null && recordAccount == currentAccount()
        }
        // The forced flag must still match, and a non-forced attempt also needs a migrated fence
        // equal to the current one.
        if (valid && record.forced == isForcedUpdate(record.manifest) && accountMatches &&
            (record.forced || accountFenceMigrated && record.fenceGeneration == fence)
        ) {
            // A Prepared attempt never got past commit. Its session is dropped, and the archive is
            // offered again with InstallerLaunchFailed if it still verifies.
            if (record.phase == InstallAttemptPhase.Prepared) {
                confirmationNotifier.cancel(record.key)
                if (sessionAlive) installerSessions.abandon(InstallerSession(record.key.sessionId))
                store.clearInstallAttempt()
                restoreVerifiedArchive(record)
                return
            }
            val now = elapsedClock()
            val wallNow = wallClock()
            val expiresAt = record.expiresAt
            // A missing startedAt is derived as expiresAt − 300 s, capped at wallNow, or taken as
            // wallNow. For example, expiresAt 1,300,000 and wallNow 1,200,000 give startedAt
            // 1,000,000.
            val startedAt = record.startedAt ?: (expiresAt?.let {
                val candidate = if (it < Long.MIN_VALUE + 300000L) Long.MIN_VALUE else it - 300000L
                if (candidate > wallNow) wallNow else candidate
            } ?: wallNow)
            // The window is 300 s, or 360 s for an extended attempt. For example, startedAt
            // 1,000,000 unextended with no expiresAt gives deadline 1,300,000, and wallNow
            // 1,100,000 leaves remaining 200,000. A wall clock before startedAt leaves 0.
            val window = (if (record.extended) 60000L else 0L) + 300000L
            val limit = if (startedAt <= Long.MAX_VALUE - window) startedAt + window else Long.MAX_VALUE
            val deadline = minOf(expiresAt ?: limit, limit)
            var remaining = 0L
            if (wallNow >= startedAt) {
                val left = deadline - wallNow
                if (left >= 0L) remaining = left
            }
            val normalized = record.copy(startedAt = startedAt, expiresAt = deadline)
            // The normalized record is saved only when it differs from the stored one. If that
            // save fails, the session is dropped and the archive restored.
            if (normalized != record && !store.saveInstallAttempt(normalized)) {
                if (sessionAlive) installerSessions.abandon(InstallerSession(record.key.sessionId))
                store.clearInstallAttempt()
                restoreVerifiedArchive(record)
                return
            }
            var restored = false
            synchronized(lock) {
                // Account and fence are checked again under the lock, since they may have changed
                // after the first check.
                if (record.forced || record.fenceGeneration == accountFenceGeneration && record.account == currentAccount()) {
                    val restoredAuthority = authorityFor(record.manifest)
                    if (restoredAuthority != null) {
                        accountFenceGeneration = maxOf(accountFenceGeneration, record.fenceGeneration)
                        val ownerGeneration = ++generation
                        val file = archiveFileFor(record.manifest.versionCode)
                        val owner = DownloadOwner(
                            restoredAuthority,
                            partFileFor(file, ownerGeneration),
                            file,
                            record.account,
                            record.account ?: currentAccount(),
                            record.fenceGeneration,
                            false
                        )
                        pendingDownload = owner
                        pendingInstall = owner
                        val key = record.key
                        // The stored wall-time progress stamp becomes an elapsed-time stamp, with
                        // its age clamped to 0..300 s. For example, an age of 40,000 gives now −
                        // 40,000.
                        val progressAt = normalized.progressAt?.let { now - (wallNow - it).coerceIn(0L, 300000L) }
                        installAttempt = InstallAttempt(
                            key,
                            owner,
                            InstallerSession(key.sessionId),
                            normalized,
                            now + remaining,
                            normalized.progress,
                            progressAt,
                            normalized.extended
                        )
                        _updateState.value = UpdateUiState.Installing(record.manifest)
                        restored = true
                    }
                }
            }
            if (!restored) {
                if (sessionAlive) installerSessions.abandon(InstallerSession(record.key.sessionId))
                store.clearInstallAttempt()
            } else {
                // A confirmation already launched needs no pending notification.
                if (normalized.phase == InstallAttemptPhase.ConfirmationLaunched) {
                    confirmationNotifier.cancel(record.key)
                }
                val snapshot = installerSessions.snapshot(record.key.sessionId)
                // An active session is polled in 120 s and an inactive one in 30 s.
                // scheduleSessionCheck caps both at the restored deadline.
                scheduleSessionCheck(record.key, if (snapshot != null && snapshot.active) 120000L else 30000L)
            }
        } else {
            // Invalid, foreign-account, fenced-out or changed-forced attempts are discarded
            // outright.
            confirmationNotifier.cancel(record.key)
            if (sessionAlive) installerSessions.abandon(InstallerSession(record.key.sessionId))
            store.clearInstallAttempt()
        }
    }

    private suspend fun recordTunnelToken(owner: DownloadOwner, token: Long): Boolean = tunnelMutex.withLock {
        val lease = tunnelLease
        if (lease != null && lease.owner == owner && lease.phase == TunnelLeasePhase.Acquiring) {
            lease.token = token
            true
        } else {
            false
        }
    }

    /**
     * Decides whether a fetched manifest may become the authority. A first or higher version
     * always creates a new generation. The same release keeps the current authority, or takes a
     * new generation when its contents differ. A lower version, a different release at the same
     * version, or a forced release turning unforced returns null.
     */
    private fun adoptManifest(manifest: UpdateManifest): AuthorityUpdate? {
        val current = authority ?: return AuthorityUpdate(newAuthority(manifest), true)
        val known = current.manifest
        val knownVersion = known.versionCode
        val newVersion = manifest.versionCode
        if (newVersion >= knownVersion) {
            if (newVersion > knownVersion) return AuthorityUpdate(newAuthority(manifest), true)
            if (isSameRelease(manifest, known) && (!isForcedUpdate(known) || isForcedUpdate(manifest))) {
                if (manifest == known) return AuthorityUpdate(current, false)
                return AuthorityUpdate(newAuthority(manifest), true)
            }
        }
        return null
    }

    @OptIn(InternalCoroutinesApi::class)
    private suspend fun downloadArchive(owner: DownloadOwner, viaTunnel: Boolean) {
        val failure = FailureReason.NetworkError
        currentCoroutineContext().ensureActive()
        if (!isOwnerCurrent(owner)) return
        try {
            val call = httpClient(viaTunnel).newCall(Request.Builder().url(owner.authority.manifest.downloadUrl).build())
            // execute() blocks and does not observe coroutine cancellation. This handler cancels
            // the HTTP call as soon as the job starts cancelling, and the finally block disposes
            // it.
            val cancelHandle = currentCoroutineContext()[Job]?.invokeOnCompletion(
                onCancelling = true,
                invokeImmediately = true
            ) { call.cancel() }
            try {
                call.execute().use { response ->
                    if (!response.isSuccessful) {
                        Timber.tag("Aegis.Update").w("download HTTP %d (via=%s)", response.code, if (viaTunnel) "tunnel" else "direct")
                        failDownload(owner, failure)
                        return@use
                    }
                    // A positive Content-Length is used as the total, otherwise the manifest's
                    // apkSize.
                    val totalBytes = response.body?.contentLength()?.takeIf { it > 0L } ?: owner.authority.manifest.apkSize
                    val body = response.body
                    if (body == null) {
                        failDownload(owner, failure)
                        return@use
                    }
                    val input = body.byteStream()
                    FileOutputStream(owner.partFile).use { output ->
                        val buffer = ByteArray(65536)
                        var written = 0L
                        var lastReport = 0L
                        // isActive is checked before each read. A cancelled download leaves the
                        // loop, and ensureActive after the loop then throws instead of promoting a
                        // partial file.
                        while (currentCoroutineContext().isActive) {
                            val read = input.read(buffer)
                            if (read <= 0) break
                            output.write(buffer, 0, read)
                            written += read
                            val now = SystemClock.elapsedRealtime()
                            // Progress is reported at most every 500 ms. lastReport starts at 0,
                            // so the first chunk reports. For example, 3,000,000 of 12,000,000
                            // bytes gives 0.25.
                            if (now - lastReport < 500L) continue
                            val progress = if (totalBytes > 0L) {
                                (written.toFloat() / totalBytes).coerceIn(0.0f, 1.0f)
                            } else {
                                0.0f
                            }
                            if (!owner.silent) {
                                publishForOwner(owner, UpdateUiState.Downloading(owner.authority.manifest, progress, written, totalBytes), false)
                            }
                            lastReport = now
                        }
                        output.flush()
                        // fd.sync forces the bytes to storage before the part file is moved and
                        // verified.
                        output.fd.sync()
                    }
                    currentCoroutineContext().ensureActive()
                    verifyAndPromote(owner)
                }
            } finally {
                cancelHandle?.dispose()
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the job ends as cancelled and is not reported as a
            // network failure.
            throw e
        } catch (e: Exception) {
            Timber.tag("Aegis.Update").w(e, "download failed (via=%s)", if (viaTunnel) "tunnel" else "direct")
            failDownload(owner, failure)
        } finally {
            // Runs on every path. After a successful move, the part path no longer names a regular
            // file, so deleteArtifact skips it.
            deleteArtifact(owner.partFile)
        }
    }

    /**
     * Starts or resumes a download for the target authority. It returns early when an install is
     * pending, the authority is stale, the same owner is already downloading or ready, or a silent
     * run has no account. Otherwise it checks the updates directory, clears stale files, reuses a
     * verified cached archive, or replaces any previous job with a new lazily started one.
     */
    private suspend fun startDownload(target: Authority, silent: Boolean) {
        val manifest = target.manifest
        if (synchronized(lock) { pendingInstall != null }) return
        if (!synchronized(lock) { isCurrentAuthority(target) }) return
        val alreadyRunning = synchronized(lock) {
            val owner = pendingDownload
            // A pending owner of the same authority generation still counts as running while its
            // job is active or its state shows Downloading or ReadyToInstall.
            if (owner != null && isOwnerCurrentLocked(owner) && owner.authority.generation == target.generation) {
                activeDownload?.owner == owner ||
                    _updateState.value is UpdateUiState.Downloading ||
                    _updateState.value is UpdateUiState.ReadyToInstall
            } else {
                false
            }
        }
        if (alreadyRunning) return
        if (silent && currentAccount() == null) return
        cleanLegacyFiles()
        val dir = updatesDir()
        if (manifest.versionCode > 0L) {
            // The updates directory must be a real directory directly under the real filesDir, not
            // a symlink. Any failed check makes dirReady false, and the method falls through to
            // publishing Failed, or Idle when silent.
            val dirReady = runCatching {
                val updates = context.filesDir.toPath().toRealPath().resolve("updates")
                if (Files.exists(updates, LinkOption.NOFOLLOW_LINKS)) {
                    check(Files.isDirectory(updates, LinkOption.NOFOLLOW_LINKS) && !Files.isSymbolicLink(updates))
                } else {
                    Files.createDirectory(updates)
                }
                check(dir.toPath().toRealPath() == updates)
                check(updates.toRealPath() == updates)
                true
            }.getOrDefault(false)
            if (dirReady) {
                // Regular files and symlinks with the app's prefix and an .apk or .part suffix are
                // deleted before a fresh download.
                val staleFiles = (dir.listFiles() ?: emptyArray()).filter { file ->
                    (Files.isRegularFile(file.toPath(), LinkOption.NOFOLLOW_LINKS) || Files.isSymbolicLink(file.toPath())) &&
                        file.name.startsWith("AegisSole-") &&
                        (file.extension.equals("apk", ignoreCase = true) || file.name.endsWith(".part", ignoreCase = true))
                }
                staleFiles.forEach { deleteArtifact(it) }
                val file = archiveFileFor(manifest.versionCode)
                if (verifyArchive(file, manifest) == ArchiveVerdict.Trusted) {
                    useCachedArchive(manifest, file, silent)
                    return
                }
                deleteArtifact(file)
                Timber.w("Cached update archive was rejected")
                val previous = activeDownload
                // Null when the authority went stale or a silent download has no bound account.
                val owner = createOwner(target, file, nextGeneration(), silent) ?: return
                if (previous != null) {
                    val previousOwner = previous.owner
                    // With the same bound account and both owners current, the previous owner's
                    // lease passes to the new owner with its phase and token, so the tunnel is not
                    // released and reacquired.
                    if (previousOwner.boundAccount == owner.boundAccount && isAccountCurrent(previousOwner) && isAccountCurrent(owner)) {
                        withContext(NonCancellable) {
                            tunnelMutex.withLock {
                                val lease = tunnelLease
                                if (lease != null && lease.owner == previousOwner) {
                                    tunnelLease = TunnelLease(owner, lease.phase).also { it.token = lease.token }
                                }
                            }
                        }
                    }
                    // Dropping the previous owner's claim first keeps its finishing job from
                    // publishing. Only then does the method wait for the job and remove its part
                    // file.
                    synchronized(lock) {
                        if (pendingDownload == previousOwner) pendingDownload = null
                    }
                    previous.job.join()
                    deleteArtifact(previousOwner.partFile)
                    activeDownload = null
                } else {
                    synchronized(lock) {
                        pendingDownload = null
                    }
                }
                // LAZY start lets activeDownload and the claimed state be in place before the body
                // runs.
                val job = scope.launch(start = CoroutineStart.LAZY) {
                    try {
                        when (resolveDownloadRoute(owner)) {
                            DownloadRoute.Direct -> downloadArchive(owner, false)
                            DownloadRoute.Tunnel -> downloadArchive(owner, true)
                            DownloadRoute.ReleaseUncertain -> failDownload(owner, FailureReason.TunnelReleaseTimeout)
                            DownloadRoute.Revoked -> Unit
                        }
                    } finally {
                        // The lease is released on every outcome under NonCancellable, so a
                        // cancelled download still hands the tunnel back.
                        withContext(NonCancellable) { releaseLeaseFor(owner) }
                        clearActiveJob(owner)
                    }
                }
                activeDownload = DownloadJob(owner, job)
                // claim=true makes this owner the pendingDownload. A silent owner publishes Idle
                // instead of progress.
                publishForOwner(
                    owner,
                    if (silent) UpdateUiState.Idle else UpdateUiState.Downloading(manifest, 0.0f, 0L, manifest.apkSize),
                    true
                )
                job.start()
                return
            }
        }
        // Reached only when the updates directory could not be prepared (or the version code is
        // not positive). publishIfIdle gives way if any owner claimed the state meanwhile.
        val ownerGeneration = nextGeneration()
        publishIfIdle(ownerGeneration, target, if (silent) UpdateUiState.Idle else UpdateUiState.Failed(FailureReason.NetworkError, manifest))
    }

    private fun withManifest(state: UpdateUiState, manifest: UpdateManifest): UpdateUiState = when (state) {
        is UpdateUiState.Available -> UpdateUiState.Available(manifest)
        is UpdateUiState.Required -> UpdateUiState.Required(manifest)
        is UpdateUiState.Downloading -> UpdateUiState.Downloading(manifest, state.progress, state.downloadedBytes, state.totalBytes)
        is UpdateUiState.ReadyToInstall -> state.copy(manifest = manifest)
        is UpdateUiState.Installing -> UpdateUiState.Installing(manifest)
        is UpdateUiState.Failed -> UpdateUiState.Failed(state.reason, manifest)
        else -> state
    }

    /**
     * Releases whatever lease exists and returns true when no lease remains or its release is
     * already settled. Otherwise it returns the manager's acknowledgement of the release.
     */
    private suspend fun awaitTunnelRelease(): Boolean {
        val owner = tunnelMutex.withLock { tunnelLease?.owner } ?: return true
        releaseLeaseFor(owner)
        val releasing = tunnelMutex.withLock { isReleasing(tunnelLease?.phase) }
        if (!releasing) return true
        return withContext(NonCancellable) { tunnelControl.manager.awaitReleaseAcknowledged() }
    }

    /**
     * Route for an owner without a bound account. The tunnel is used only when the owner's account
     * is the signed-in one and the tunnel is already active. The lease is then claimed as
     * UserWasConnected, which leaves the tunnel to the user, unless a previous lease is still
     * releasing.
     */
    private suspend fun routeForUserSession(owner: DownloadOwner): DownloadRoute {
        val account = owner.account
        val current = currentAccount()
        val connected = tunnelControl.manager.connectionState.value.isActive()
        if (account == null || account != current || !connected) return DownloadRoute.Direct
        val claimed = tunnelMutex.withLock {
            if (isReleasing(tunnelLease?.phase)) {
                false
            } else {
                tunnelLease = TunnelLease(owner, TunnelLeasePhase.UserWasConnected)
                true
            }
        }
        return if (claimed) DownloadRoute.Tunnel else DownloadRoute.Direct
    }

    suspend fun onInstallerStatus(key: InstallSessionKey, status: Int, intent: Intent?) {
        // The installer may report pending user action more than once. An attempt already at
        // ConfirmationPending or later ignores repeats.
        if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            val confirming = synchronized(lock) {
                val attempt = installAttempt?.takeIf { it.key == key }
                val phase = attempt?.record?.phase
                phase != null && phase >= InstallAttemptPhase.ConfirmationPending
            }
            if (confirming) return
            onConfirmationRequired(key, intent)
            return
        }
        when (status) {
            PackageInstaller.STATUS_SUCCESS -> {
                var completed: InstallAttempt? = null
                synchronized(lock) {
                    val attempt = installAttempt
                    if (attempt != null && attempt.key == key) {
                        val owner = attempt.owner
                        // Success counts only when the target version is actually installed.
                        // Otherwise the attempt stays for the watchdog to settle.
                        if (installedVersionCode() >= owner.authority.manifest.versionCode) {
                            installAttempt = null
                            if (pendingInstall == owner) pendingInstall = null
                            if (pendingDownload == attempt.owner) pendingDownload = null
                            _updateState.value = UpdateUiState.UpToDate
                            completed = attempt
                        }
                    }
                }
                // Cleanup happens outside the lock, and the forced authority is cleared only if
                // the owner's authority generation is still current.
                completed?.let {
                    cancelWatch()
                    if (!store.clearInstallAttempt()) {
                        Timber.tag("Aegis.Update").w("Installed attempt record could not be cleared")
                    }
                    confirmationNotifier.cancel(key)
                    installerSessions.abandon(it.session)
                    deleteArtifact(it.owner.file)
                    clearSatisfiedForcedAuthority(it.owner.authority.generation)
                }
            }
            // A user abort restores ReadyToInstall with no failure reason. Every other status
            // carries InstallerLaunchFailed.
            PackageInstaller.STATUS_FAILURE_ABORTED -> finishAttempt(key, null)
            else -> finishAttempt(key, FailureReason.InstallerLaunchFailed)
        }
    }

    /**
     * The increment happens under the lock, so two callers never get the same generation.
     */
    private fun nextGeneration(): Long = synchronized(lock) { ++generation }

    private fun isAccountCurrent(owner: DownloadOwner): Boolean = synchronized(lock) { isAccountCurrentLocked(owner) }

    /**
     * Owners without a bound account always pass. A bound owner also needs its fence generation
     * and account to match the current ones.
     */
    private fun isAccountCurrentLocked(owner: DownloadOwner): Boolean {
        val bound = owner.boundAccount
        if (bound != null) {
            if (owner.fenceGeneration != accountFenceGeneration || currentAccount() != bound) return false
        }
        return true
    }

    /**
     * The caller must hold lock. An attempt is current only while it is the stored attempt, its
     * owner holds the install, and that owner is current.
     */
    private fun isAttemptCurrent(attempt: InstallAttempt): Boolean =
        installAttempt === attempt && pendingInstall == attempt.owner && isOwnerCurrentLocked(attempt.owner)

    private fun isCurrentAuthority(target: Authority): Boolean = authority?.generation == target.generation

    private fun isOwnerCurrent(owner: DownloadOwner): Boolean = synchronized(lock) { isOwnerCurrentLocked(owner) }

    /**
     * The caller must hold lock. The owner must hold the download claim, have a current account,
     * and belong to the current authority generation.
     */
    private fun isOwnerCurrentLocked(owner: DownloadOwner): Boolean =
        pendingDownload == owner && isAccountCurrentLocked(owner) && isCurrentAuthority(owner.authority)

    /**
     * With the installed version below the manifest's, a critical release or an installed version
     * below minSupported always forces. Otherwise only a pending forced minimum m with installed <
     * m ≤ versionCode forces. For example, installed 10, manifest 12 uncritical with min 5, and m
     * 11 gives forced, while no m gives unforced.
     */
    private fun isForcedUpdate(manifest: UpdateManifest): Boolean {
        val installed = installedVersionCode()
        if (installed < manifest.versionCode) {
            if (!manifest.criticalUpdate && installed >= manifest.minSupportedVersionCode) {
                val minimum = forcedAuthorityVersion ?: return false
                if (installed >= minimum || manifest.versionCode < minimum) return false
            }
            return true
        }
        return false
    }

    /** Require an exact regular filesDir child; the root, subdirs, and symlinks cannot become deletion targets. */
    private fun isSafeUpdateFile(file: File): Boolean = runCatching {
        val updates = context.filesDir.toPath().toRealPath().resolve("updates")
        val candidate = file.toPath().toAbsolutePath().normalize()
        check(Files.isDirectory(updates, LinkOption.NOFOLLOW_LINKS) && !Files.isSymbolicLink(updates))
        check(Files.isRegularFile(candidate, LinkOption.NOFOLLOW_LINKS) && !Files.isSymbolicLink(candidate))
        // toRealPath resolves links and "..", so a file in a subdirectory or reached through a
        // link has a different parent and fails.
        check(candidate.toRealPath().parent == updates.toRealPath())
        true
    }.getOrDefault(false)

    /**
     * The required version must lie in 1..versionCode and still be above the installed version.
     * For example, required 15 with version 14 fails, and required 12 with installed 12 fails.
     */
    private fun isValidAuthority(stored: ForcedAuthority): Boolean {
        val manifest = stored.manifest
        if (isValidManifest(manifest)) {
            val required = stored.requiredVersion
            if (required in 1L..manifest.versionCode && installedVersionCode() < required) return true
        }
        return false
    }

    suspend fun launchInstallConfirmation(
        key: InstallSessionKey,
        intent: Intent,
        canInstallPackages: (Context) -> Boolean,
        // How the installer's confirmation starts: the confirmation activity starts it itself (UpdateConfirmationLauncher).
        startConfirmation: (Intent) -> Boolean = { context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)); true },
    ): Boolean {
        // Invalid keys are rejected before waiting, so they never block on startup.
        if (!isValidInstallSession(key)) return false
        // Waits for startup reconciliation, since the attempt this key names may only exist after
        // it.
        startupReady.join()
        return installLaunchMutex.withLock {
            val attempt = synchronized(lock) {
                installAttempt?.takeIf { it.key == key }?.takeIf { isAttemptCurrent(it) }
            } ?: return@withLock false
            val launched = InstallAttemptPhase.ConfirmationLaunched
            // A phase at or past ConfirmationLaunched means the installer was already launched, so
            // each attempt launches at most once.
            if (attempt.record.phase!! >= launched) return@withLock false
            // The launch phase is persisted before the activity starts. A second call then finds
            // it and returns false.
            if (!advancePhase(attempt, launched)) {
                finishInstallAttempt(attempt.owner, attempt.session, FailureReason.InstallerLaunchFailed)
                return@withLock false
            }
            confirmationNotifier.cancel(key)
            // Runs on the main thread. Without install permission, or when startConfirmation
            // throws, the launch counts as failed and the attempt falls back.
            val started = withContext(mainDispatcher) {
                canInstallPackages(context) && runCatching {
                    startConfirmation(intent)
                }.getOrDefault(false)
            }
            if (started) {
                // The installer now has the user's attention, so the watchdog waits up to 120 s
                // (or less before the deadline).
                scheduleSessionCheck(key, 120000L)
                true
            } else {
                finishInstallAttempt(attempt.owner, attempt.session, FailureReason.InstallerLaunchFailed)
                false
            }
        }
    }

    /**
     * Handles the installer's request for user confirmation. It persists ConfirmationPending, then
     * starts the confirmation activity when an activity is in the foreground, or posts a
     * notification otherwise. The phase then becomes ConfirmationLaunched or ConfirmationNotified.
     * A missing intent or any failed step ends the attempt with InstallerLaunchFailed.
     */
    private suspend fun onConfirmationRequired(key: InstallSessionKey, intent: Intent?) {
        val attempt = synchronized(lock) {
            installAttempt?.takeIf { it.key == key }?.takeIf { isAttemptCurrent(it) }
        } ?: return
        if (intent == null || !advancePhase(attempt, InstallAttemptPhase.ConfirmationPending)) {
            finishInstallAttempt(attempt.owner, attempt.session, FailureReason.InstallerLaunchFailed)
            return
        }
        val foreground = confirmationNotifier.resumedActivities > 0
        val delivered = if (!foreground) {
            synchronized(lock) {
                // The notification is posted under the lock only while the attempt is still
                // current, so a superseded attempt cannot post one.
                if (isAttemptCurrent(attempt)) confirmationNotifier.notify(intent, key) else false
            }
        } else {
            withContext(mainDispatcher) {
                runCatching {
                    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    true
                }.getOrDefault(false)
            }
        }
        val phase = if (foreground) InstallAttemptPhase.ConfirmationLaunched else InstallAttemptPhase.ConfirmationNotified
        if (delivered && advancePhase(attempt, phase)) {
            scheduleSessionCheck(key, 120000L)
            return
        }
        finishInstallAttempt(attempt.owner, attempt.session, FailureReason.InstallerLaunchFailed)
    }

    /**
     * Once the tunnel connects, the manager is asked to confirm the lease token. A confirmed lease
     * becomes UpdaterOwned, and the updater must release it later. An unconfirmed lease becomes
     * UserWasConnected. The lease is re-checked afterwards, because the confirm call runs outside
     * the mutex.
     */
    private suspend fun confirmTunnelAcquired(owner: DownloadOwner) {
        if (!isOwnerCurrent(owner)) return
        val token = tunnelMutex.withLock {
            val lease = tunnelLease
            if (lease != null && lease.owner == owner && lease.phase == TunnelLeasePhase.Acquiring) lease.token else null
        }
        val owned = token != null && tunnelControl.manager.confirmUpdaterLease(token)
        tunnelMutex.withLock {
            val lease = tunnelLease
            if (lease != null && lease.owner == owner && lease.phase == TunnelLeasePhase.Acquiring) {
                lease.phase = if (owned) TunnelLeasePhase.UpdaterOwned else TunnelLeasePhase.UserWasConnected
            }
        }
    }

    /**
     * The phase changes only if the lease still belongs to this owner. A lease handed to another
     * owner is left alone.
     */
    private suspend fun setLeasePhase(owner: DownloadOwner, phase: TunnelLeasePhase) {
        tunnelMutex.withLock {
            if (tunnelLease?.owner == owner) {
                tunnelLease?.phase = phase
            }
        }
    }

    /**
     * Callers hold lock (init aside). Each new authority gets the next generation, which makes
     * every existing owner stale.
     */
    private fun newAuthority(manifest: UpdateManifest): Authority =
        Authority(++authorityGeneration, manifest).also { authority = it }

    /**
     * A forced update's owner is unbound (boundAccount null), so account changes do not revoke it.
     * A silent download needs a bound account, and without one there is no owner.
     */
    private fun createOwner(target: Authority, file: File, ownerGeneration: Long, silent: Boolean): DownloadOwner? =
        synchronized(lock) {
            if (!isCurrentAuthority(target)) return@synchronized null
            val manifest = target.manifest
            val account = currentAccount()
            val bound = if (isForcedUpdate(manifest)) null else account
            if (!silent || bound != null) {
                DownloadOwner(target, partFileFor(file, ownerGeneration), file, bound, account, accountFenceGeneration, silent)
            } else {
                null
            }
        }

    /**
     * Moves an attempt forward to a phase persisted first. Repeating the same phase succeeds
     * without a write, and a lower phase fails. From ConfirmationPending on, startedAt and
     * expiresAt are stamped: startedAt is kept or set to now, and expiresAt is startedAt + 300 s
     * (360 s when extended). If the attempt was superseded while saving, the stored record is
     * cleared and false is returned.
     */
    private fun advancePhase(attempt: InstallAttempt, phase: InstallAttemptPhase): Boolean {
        val current = synchronized(lock) { isAttemptCurrent(attempt) }
        var advanced = false
        if (current && phase >= attempt.record.phase!!) {
            if (phase == attempt.record.phase) return true
            var startedAt = wallClock()
            val now = elapsedClock()
            attempt.record.startedAt?.let { startedAt = it }
            val record = attempt.record
            val pending = InstallAttemptPhase.ConfirmationPending
            val stamped = if (phase >= pending) startedAt else attempt.record.startedAt
            val expiresAt = if (phase >= pending) {
                val latest = attempt.record
                latest.expiresAt ?: run {
                    val window = (if (latest.extended) 60000L else 0L) + 300000L
                    if (startedAt > Long.MAX_VALUE - window) Long.MAX_VALUE else startedAt + window
                }
            } else {
                attempt.record.expiresAt
            }
            val updated = record.copy(phase = phase, startedAt = stamped, expiresAt = expiresAt)
            if (store.saveInstallAttempt(updated)) {
                synchronized(lock) {
                    if (isAttemptCurrent(attempt)) {
                        attempt.record = updated
                        // The first confirmation phase also starts the in-memory 300 s deadline if
                        // polling has not set one.
                        if (phase >= pending && attempt.deadline == Long.MAX_VALUE) {
                            attempt.deadline = now + 300000L
                        }
                        advanced = true
                    }
                }
                if (!advanced) store.clearInstallAttempt()
                return advanced
            }
        }
        return false
    }

    /**
     * Saves a forced authority only for the current authority whose forced minimum lies within its
     * version. For example, version 15 with minimum 12 is saved. forcedAuthorityState follows only
     * a successful save.
     */
    private fun persistAuthority(target: Authority, status: AuthorityStatus): Boolean {
        if (isCurrentAuthority(target)) {
            val manifest = target.manifest
            val required = updateForcedMinimum(manifest)
            if (required != null && required <= manifest.versionCode) {
                val saved = store.saveForcedAuthority(ForcedAuthority(manifest, required, status))
                if (saved) forcedAuthorityState = status
                return saved
            }
        }
        return false
    }

    /**
     * Fails a current owner's download, publishing Failed (Idle if silent) and dropping its
     * claims. If the state already shows this same release as ReadyToInstall or Installing, a late
     * failure from the same owner is logged and ignored, and false is returned.
     */
    private fun failDownload(owner: DownloadOwner, reason: FailureReason): Boolean {
        synchronized(lock) {
            if (isOwnerCurrentLocked(owner)) {
                val verified = when (val value = _updateState.value) {
                    is UpdateUiState.ReadyToInstall -> value.manifest
                    is UpdateUiState.Installing -> value.manifest
                    else -> null
                }
                if (verified != null) {
                    val manifest = owner.authority.manifest
                    if (verified.versionCode == manifest.versionCode && verified.apkSha256.equals(manifest.apkSha256, ignoreCase = true)) {
                        Timber.tag("Aegis.Update").w(
                            "Ignoring post-verification failure reason=%s for update v=%s",
                            reason,
                            owner.authority.manifest.versionName
                        )
                        return false
                    }
                }
                _updateState.value = if (owner.silent) UpdateUiState.Idle else UpdateUiState.Failed(reason, owner.authority.manifest)
                pendingDownload = null
                if (activeDownload?.owner == owner) activeDownload = null
                return true
            }
        }
        return false
    }

    /**
     * claim=true first makes the owner the pendingDownload, provided its account and authority are
     * current. Either way, the state is published only while the owner is current.
     */
    private fun publishForOwner(owner: DownloadOwner, state: UpdateUiState, claim: Boolean): Boolean {
        synchronized(lock) {
            if (claim) {
                if (!isAccountCurrentLocked(owner) || !isCurrentAuthority(owner.authority)) return false
                pendingDownload = owner
            }
            if (!isOwnerCurrentLocked(owner)) return false
            _updateState.value = state
            return true
        }
    }

    /** Publish generic public state under the same authority guard as the private install invariant. */
    private fun publishIfIdle(ownerGeneration: Long, target: Authority, state: UpdateUiState) {
        synchronized(lock) {
            // Any claimed download, or any nextGeneration since ownerGeneration was taken, wins
            // over this publish.
            if (pendingDownload != null || generation != ownerGeneration || !isCurrentAuthority(target)) return
            _updateState.value = state
        }
    }

    /**
     * Asks the manager to release the lease token and sets or clears the lease by the outcome's
     * ordinal position. True means the release is still pending or uncertain and the lease stays
     * as Releasing or ReleaseUncertain. False means the lease was cleared.
     */
    private suspend fun releaseTunnelLease(owner: DownloadOwner, token: Long): Boolean {
        val manager = tunnelControl.manager
        val outcome = withContext(mainDispatcher) { manager.releaseForUpdate(token) }
        when (outcome.ordinal) {
            0 -> {
                val acknowledgement = tunnelControl.awaitRelease(token)
                return when (acknowledgement.ordinal) {
                    0, 2 -> {
                        setLeasePhase(owner, TunnelLeasePhase.Releasing)
                        true
                    }
                    1 -> {
                        setLeasePhase(owner, TunnelLeasePhase.ReleaseUncertain)
                        true
                    }
                    3, 4 -> {
                        clearTunnelLease(owner)
                        false
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                setLeasePhase(owner, TunnelLeasePhase.ReleaseUncertain)
                return true
            }
            2 -> {
                // A tunnel still up stays Releasing. An idle tunnel lets the manager forget the
                // token, and the lease is cleared.
                if (!isTunnelIdle(tunnelControl.manager.connectionState.value)) {
                    setLeasePhase(owner, TunnelLeasePhase.Releasing)
                    return true
                }
                withContext(mainDispatcher) { manager.forgetUpdaterRelease(token) }
                clearTunnelLease(owner)
                return false
            }
            3, 4 -> {
                clearTunnelLease(owner)
                return false
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Retries the release of a lease left in a releasing phase and returns whether one still
     * remains. A releasing lease without a token cannot be retried and counts as still releasing.
     */
    private suspend fun releasePendingTunnel(): Boolean {
        val pending = tunnelMutex.withLock {
            tunnelLease?.takeIf { isReleasing(it.phase) }?.let { Pair(it.owner, it.token) }
        }
        if (pending != null) {
            val token = pending.second ?: return true
            releaseTunnelLease(pending.first, token)
            return tunnelMutex.withLock { isReleasing(tunnelLease?.phase) }
        }
        return tunnelMutex.withLock { isReleasing(tunnelLease?.phase) }
    }

    /**
     * A null key matches any attempt. Only attempts that reached ConfirmationPending or later fail
     * here, so a notification action cannot end an attempt that is still being staged.
     */
    private fun failConfirmingAttempt(key: InstallSessionKey?) {
        val attempt = synchronized(lock) {
            installAttempt
                ?.takeIf { key == null || it.key == key }
                ?.takeIf { it.record.phase!! >= InstallAttemptPhase.ConfirmationPending }
        } ?: return
        finishInstallAttempt(attempt.owner, attempt.session, FailureReason.InstallerLaunchFailed)
    }

    private suspend fun releaseLeaseFor(owner: DownloadOwner) {
        // A lease is released only for an owner whose account is still current. Both lookup and
        // release run under NonCancellable.
        if (!isAccountCurrent(owner)) return
        val token = withContext(NonCancellable) {
            tunnelMutex.withLock { tunnelLease?.takeIf { it.owner == owner }?.token }
        } ?: return
        withContext(NonCancellable) { releaseTunnelLease(owner, token) }
    }

    /**
     * Adopts a verified archive already on disk instead of downloading. It stops any previous job
     * and waits for the tunnel release. A release that cannot settle publishes
     * TunnelReleaseTimeout. Otherwise it claims a new owner and shows ReadyToInstall, or Required
     * if a forced authority cannot be persisted.
     */
    private suspend fun useCachedArchive(manifest: UpdateManifest, file: File, silent: Boolean) {
        val target = synchronized(lock) { authorityFor(manifest) } ?: return
        if (silent && currentAccount() == null) return
        val previous = activeDownload
        if (previous == null) {
            synchronized(lock) {
                pendingDownload = null
            }
        } else {
            val previousOwner = previous.owner
            synchronized(lock) {
                if (pendingDownload == previousOwner) pendingDownload = null
            }
            previous.job.join()
            deleteArtifact(previousOwner.partFile)
            activeDownload = null
        }
        if (!awaitTunnelRelease()) {
            val ownerGeneration = nextGeneration()
            publishIfIdle(
                ownerGeneration,
                target,
                if (silent) UpdateUiState.Idle else UpdateUiState.Failed(FailureReason.TunnelReleaseTimeout, manifest)
            )
            return
        }
        val owner = createOwner(target, file, nextGeneration(), silent) ?: return
        Timber.d("downloadUpdate: cached APK matches, skip download")
        synchronized(lock) {
            if (isAccountCurrentLocked(owner) && isCurrentAuthority(owner.authority)) {
                pendingDownload = owner
                // A forced update shows ReadyToInstall only after its verified state is persisted,
                // so a restart can find it again.
                if (!isForcedUpdate(manifest) || persistAuthority(owner.authority, AuthorityStatus.VerifiedArtifact)) {
                    _updateState.value = UpdateUiState.ReadyToInstall(manifest, file, null)
                    pruneArtifacts(owner)
                } else {
                    pendingDownload = null
                    _updateState.value = UpdateUiState.Required(manifest)
                }
            }
        }
    }

    /**
     * Returns the authority to act on for a manifest. The same release keeps the current
     * authority, and a higher version creates a new one. A lower or equal but different release
     * returns null, and the action is ignored.
     */
    private fun authorityFor(manifest: UpdateManifest): Authority? {
        val current = authority ?: return newAuthority(manifest)
        val known = current.manifest
        if (isSameRelease(manifest, known)) return current
        if (manifest.versionCode <= known.versionCode) return null
        return newAuthority(manifest)
    }

    /**
     * Ends an install attempt, whether it failed, was aborted or has timed out. It stops the
     * watchdog, abandons the session and clears the persisted record. If the owner is still
     * current, the archive is verified again and offered as ReadyToInstall with reason, or as
     * Required when a forced authority cannot be saved. A stale owner or an archive that no longer
     * verifies falls back via fallbackState.
     */
    private fun finishInstallAttempt(owner: DownloadOwner, session: InstallerSession?, reason: FailureReason?) {
        cancelWatch()
        if (session != null) installerSessions.abandon(session)
        var key: InstallSessionKey? = null
        var stillOwned: Boolean
        synchronized(lock) {
            if (installAttempt?.owner == owner) {
                key = installAttempt?.key
                installAttempt = null
            }
            if (pendingInstall != owner) {
                stillOwned = false
            } else {
                pendingInstall = null
                stillOwned = isOwnerCurrentLocked(owner)
                // The owner lost currency while Installing this release, so the Installing state
                // is replaced instead of being left stuck.
                if (!stillOwned && pendingDownload == owner) {
                    val installing = _updateState.value as? UpdateUiState.Installing
                    val installingManifest = installing?.manifest
                    if (installingManifest != null && isSameRelease(installingManifest, owner.authority.manifest)) {
                        pendingDownload = null
                        _updateState.value = fallbackState(owner.authority.manifest, owner.boundAccount)
                    }
                }
            }
        }
        key?.let { confirmationNotifier.cancel(it) }
        // A stale owner only clears the record it owned and stops there, without verifying
        // anything.
        if (!stillOwned) {
            if (key != null) store.clearInstallAttempt()
            return
        }
        store.clearInstallAttempt()
        val verdict = verifyArchive(owner.file, owner.authority.manifest)
        synchronized(lock) {
            if (!isOwnerCurrentLocked(owner)) return
            if (verdict == ArchiveVerdict.Trusted) {
                if (isForcedUpdate(owner.authority.manifest) && !persistAuthority(owner.authority, AuthorityStatus.VerifiedArtifact)) {
                    pendingDownload = null
                    _updateState.value = UpdateUiState.Required(owner.authority.manifest)
                    return
                }
                _updateState.value = UpdateUiState.ReadyToInstall(owner.authority.manifest, owner.file, reason)
            } else {
                pendingDownload = null
                _updateState.value = fallbackState(owner.authority.manifest, owner.boundAccount)
            }
        }
    }

    /**
     * Looks up the attempt for the key. An unknown key is ignored.
     */
    private fun finishAttempt(key: InstallSessionKey, reason: FailureReason?) {
        val attempt = synchronized(lock) { installAttempt?.takeIf { it.key == key } } ?: return
        finishInstallAttempt(attempt.owner, attempt.session, reason)
    }

    /**
     * Offers a recorded archive again after a failed attempt. The rebuilt owner keeps the record's
     * bound account, and the state shows ReadyToInstall with InstallerLaunchFailed. If the archive
     * no longer verifies, it falls back.
     */
    private fun restoreVerifiedArchive(record: InstallAttemptRecord) {
        val target = synchronized(lock) { authorityFor(record.manifest) } ?: return
        val file = archiveFileFor(record.manifest.versionCode)
        val verdict = verifyArchive(file, record.manifest)
        synchronized(lock) {
            if (!isCurrentAuthority(target)) return
            if (verdict == ArchiveVerdict.Trusted) {
                if (isForcedUpdate(record.manifest) && !persistAuthority(target, AuthorityStatus.VerifiedArtifact)) {
                    pendingDownload = null
                    _updateState.value = UpdateUiState.Required(record.manifest)
                    return
                }
                val partFile = partFileFor(file, ++generation)
                val bound = record.account
                val account = bound ?: currentAccount()
                pendingDownload = DownloadOwner(target, partFile, file, bound, account, accountFenceGeneration, false)
                _updateState.value = UpdateUiState.ReadyToInstall(record.manifest, file, FailureReason.InstallerLaunchFailed)
            } else {
                pendingDownload = null
                _updateState.value = fallbackState(record.manifest, record.account)
            }
        }
    }

    /**
     * One fixed file name per version code, inside the app-private updates directory.
     */
    private fun archiveFileFor(versionCode: Long) = File(updatesDir(), "KazeGo-$versionCode.apk")

    /**
     * Order of precedence: installed meets target, then forced, then offer to the same account,
     * otherwise Idle. For example, a non-forced release after an account switch yields Idle.
     */
    private fun fallbackState(manifest: UpdateManifest, account: AccountIdentity?): UpdateUiState {
        if (installedVersionCode() >= manifest.versionCode) return UpdateUiState.UpToDate
        if (isForcedUpdate(manifest)) return UpdateUiState.Required(manifest)
        if (account != null && account == currentAccount()) return UpdateUiState.Available(manifest)
        return UpdateUiState.Idle
    }

    /**
     * Waits only when the owner's fence carries an unacknowledged release. The tunnel then has up
     * to 7 s to reach Disconnected or Error, and a timeout returns false. Clearing the fence
     * requires the owner to still be current.
     */
    private suspend fun awaitUserTunnelIdle(owner: DownloadOwner): Boolean {
        val fenced = synchronized(lock) { unacknowledgedReleaseFence == owner.fenceGeneration }
        if (!fenced) return true
        if (!isTunnelIdle(tunnelControl.manager.connectionState.value)) {
            val state = withTimeoutOrNull(7000L) {
                tunnelControl.manager.connectionState.first { isTunnelIdle(it) }
            } ?: return false
            if (!isTunnelIdle(state)) return false
        }
        synchronized(lock) {
            if (isOwnerCurrentLocked(owner) && unacknowledgedReleaseFence == owner.fenceGeneration) {
                unacknowledgedReleaseFence = null
            }
        }
        return isOwnerCurrent(owner)
    }

    /**
     * Polls the connection every 200 s for up to 15 s of elapsed time. Connected confirms the
     * lease and routes through the tunnel, while Error or timeout falls back to direct. A stale
     * owner returns Revoked at any point.
     */
    private suspend fun awaitTunnelConnected(owner: DownloadOwner): DownloadRoute {
        val deadline = elapsedClock() + 15000L
        while (true) {
            if (!isOwnerCurrent(owner)) return DownloadRoute.Revoked
            val state = tunnelControl.manager.connectionState.value
            if (state is ConnectionState.Connected) {
                confirmTunnelAcquired(owner)
                Timber.tag("Aegis.Update").d("downloadUpdate version=%s via=tunnel-SOCKS5 (connected)", owner.authority.manifest.versionName)
                return DownloadRoute.Tunnel
            }
            if (state is ConnectionState.Error) {
                Timber.tag("Aegis.Update").w("downloadUpdate version=%s tunnel bring-up errored \u2014 falling back to direct", owner.authority.manifest.versionName)
                return DownloadRoute.Direct
            }
            delay(200L)
            if (elapsedClock() >= deadline) {
                Timber.tag("Aegis.Update").w("downloadUpdate version=%s tunnel bring-up timed out \u2014 falling back to direct", owner.authority.manifest.versionName)
                return DownloadRoute.Direct
            }
        }
    }

    /**
     * The wait is capped by the attempt's remaining deadline. For example, a delay of 120,000 with
     * 30,000 left waits 30,000, and an overdue attempt is polled at once. An unknown key schedules
     * nothing.
     */
    private fun scheduleSessionCheck(key: InstallSessionKey, delayMs: Long) {
        var wait = delayMs
        synchronized(lock) {
            val attempt = installAttempt?.takeIf { it.key == key } ?: return
            val deadline = attempt.deadline
            if (deadline != Long.MAX_VALUE) {
                val left = deadline - elapsedClock()
                wait = minOf(wait, if (left < 0L) 0L else left)
            }
        }
        cancelWatch()
        sessionWatchdog = scope.launch {
            delay(wait)
            pollInstallSession(key)
        }
    }

    /**
     * Cancels the scheduled poll, if there is one.
     */
    fun cancelWatch() {
        sessionWatchdog?.cancel()
        sessionWatchdog = null
    }

    /**
     * One manifest check. A user check during a silent download makes it visible and returns
     * Available. Otherwise it fetches and validates the manifest, derives the next state, and
     * adopts it under lock. It returns Busy while another authority's download holds the claim,
     * and may start a silent background download.
     */
    suspend fun checkForUpdate(userInitiated: Boolean): UpdateCheckResult = checkMutex.withLock {
        val checkedGeneration: Long?
        synchronized(lock) {
            val current = _updateState.value
            val owner = pendingDownload
            // A user check during a silent, still-running download turns it visible instead of
            // fetching again.
            if (userInitiated && owner != null && owner.silent) {
                if (activeDownload?.owner == owner && current !is UpdateUiState.ReadyToInstall) {
                    owner.silent = false
                    val manifest = owner.authority.manifest
                    _updateState.value = UpdateUiState.Downloading(manifest, 0.0f, 0L, manifest.apkSize)
                    return@withLock UpdateCheckResult.Available(owner.authority.manifest)
                }
            }
            if (userInitiated && owner == null) {
                val known = authority?.manifest
                // A forced state stays visible during a user check and is not replaced by
                // Checking.
                if (known == null || !isForcedUpdate(known)) {
                    _updateState.value = UpdateUiState.Checking
                }
            }
            checkedGeneration = authority?.generation
        }
        val manifest = try {
            service.fetchManifest()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e, "checkForUpdate: manifest fetch failed")
            null
        }
        if (manifest == null || !isValidManifest(manifest)) {
            synchronized(lock) {
                // After a failed fetch, state is restored only if nothing claimed or replaced the
                // authority meanwhile.
                if (pendingDownload == null && authority?.generation == checkedGeneration) {
                    val known = authority?.manifest
                    _updateState.value = when {
                        known != null && isForcedUpdate(known) -> UpdateUiState.Required(known)
                        known != null && installedVersionCode() >= known.versionCode -> UpdateUiState.UpToDate
                        else -> UpdateUiState.Idle
                    }
                }
            }
            return@withLock UpdateCheckResult.Failed
        }
        val installed = installedVersionCode()
        Timber.d(
            "checkForUpdate: current=%d manifest=%d minSupported=%d critical=%s",
            installed,
            manifest.versionCode,
            manifest.minSupportedVersionCode,
            manifest.criticalUpdate
        )
        val next = stateForManifest(installed, manifest, userInitiated)
        var autoStart: Authority? = null
        var announced: UpdateManifest? = null
        var blockedBy: DownloadOwner? = null
        // A background check with an account downloads silently and publishes Idle. One without an
        // account also publishes Idle, so availability is hidden.
        val silentTarget = if (!userInitiated && next is UpdateUiState.Available && currentAccount() != null) next.manifest else null
        val hideAvailability = !userInitiated && next is UpdateUiState.Available && currentAccount() == null
        val published = if (silentTarget != null || hideAvailability) UpdateUiState.Idle else next
        // NonCancellable keeps adoption and the state write together, so cancellation cannot leave
        // a new authority without its published state.
        val accepted = withContext(NonCancellable + Dispatchers.IO) {
            synchronized(lock) {
                val adoption = adoptManifest(manifest) ?: return@withContext false
                val owner = pendingDownload
                // A download claimed by another authority generation blocks this adoption's
                // publishing. The authority may already have changed, and the caller gets Busy.
                if (owner != null && owner.authority.generation != adoption.authority.generation) {
                    blockedBy = owner
                    return@withContext true
                }
                if (owner == null) {
                    _updateState.value = published
                }
                if (silentTarget != null) {
                    autoStart = adoption.authority
                }
                if (published is UpdateUiState.Available || published is UpdateUiState.Required) {
                    announced = manifest
                }
                true
            }
        }
        if (!accepted) {
            Timber.tag("Aegis.Update").w("Ignoring stale or conflicting update manifest version=%d", manifest.versionCode)
            return@withLock UpdateCheckResult.NoUpdate
        }
        if (blockedBy != null) {
            return@withLock UpdateCheckResult.Busy
        }
        autoStart?.let { target ->
            scope.launch { startDownload(target, true) }
        }
        val found = announced
        if (found == null) UpdateCheckResult.NoUpdate else UpdateCheckResult.Available(found)
    }

    /**
     * Recomputes the forced minimum as the larger of a still-pending minimum and this manifest's
     * own requirement, which is the latest version when critical or minSupported when above the
     * installed version. For example, installed 10, pending 11, and min 12 give 12 with forcedFlag
     * true. Callers hold lock.
     */
    private fun updateForcedMinimum(manifest: UpdateManifest): Long? {
        val installed = installedVersionCode()
        val pending = forcedAuthorityVersion?.takeIf { installed < it }
        val latest = manifest.versionCode
        val required = if (latest > installed) {
            if (manifest.criticalUpdate) {
                latest
            } else {
                manifest.minSupportedVersionCode.takeIf { installed < it }
            }
        } else {
            null
        }
        val minimum = listOfNotNull(pending, required).maxOrNull()
        forcedAuthorityVersion = minimum
        _forcedFlag.value = minimum != null && installed < minimum
        return minimum
    }

    /**
     * Removes old update files from external storage. A symlinked updates entry is deleted itself,
     * and only .apk or .part regular files and symlinks inside a real directory are deleted.
     * Failures are logged, not raised.
     */
    private fun cleanLegacyFiles() {
        val legacyDirs = listOfNotNull(
            context.getExternalFilesDir(null)?.let { File(it, "updates") },
            context.externalCacheDir?.let { File(it, "updates") }
        )
        legacyDirs.forEach { dir ->
            val updates = dir.toPath()
            when {
                Files.isSymbolicLink(updates) -> runCatching { Files.deleteIfExists(updates) }
                    .onFailure { Timber.w(it, "Unable to remove legacy update link") }
                Files.isDirectory(updates, LinkOption.NOFOLLOW_LINKS) -> (dir.listFiles() ?: emptyArray()).filter { file ->
                    val stableFile = Files.isRegularFile(file.toPath(), LinkOption.NOFOLLOW_LINKS) || Files.isSymbolicLink(file.toPath())
                    stableFile && (file.extension.equals("apk", ignoreCase = true) || file.name.endsWith(".part", ignoreCase = true))
                }.forEach { file ->
                    runCatching { Files.deleteIfExists(file.toPath()) }
                        .onFailure { Timber.w(it, "Unable to remove legacy update artifact") }
                }
            }
        }
    }

    private fun updatesDir() = File(context.filesDir, "updates")

    /**
     * Keeps at most two .apk files: the protected ones (owner archive and ready file) plus the
     * newest others up to that count. For example, with one protected archive, only the single
     * newest other .apk survives. Callers hold lock.
     */
    private fun pruneArtifacts(owner: DownloadOwner) {
        if (!isOwnerCurrentLocked(owner)) return
        val readyFile = (_updateState.value as? UpdateUiState.ReadyToInstall)?.file
        val protectedFiles = buildSet {
            add(owner.partFile.absoluteFile)
            add(owner.file.absoluteFile)
            if (readyFile != null) add(readyFile.absoluteFile)
        }
        val archives = (updatesDir().listFiles() ?: emptyArray()).filter { it.extension.equals("apk", ignoreCase = true) }
        val candidates = archives
            .sortedWith(compareByDescending<File> { it.lastModified() })
            .filter { it.absoluteFile !in protectedFiles }
        val protectedApks = protectedFiles.count { it.extension == "apk" }
        val keep = candidates.take((2 - protectedApks).coerceAtLeast(0)).mapTo(LinkedHashSet()) { it.absoluteFile }
        keep.addAll(protectedFiles.filter { it.extension == "apk" })
        val stale = (updatesDir().listFiles() ?: emptyArray())
            .filter { it.extension.equals("apk", ignoreCase = true) }
            .filter { it.absoluteFile !in keep }
        stale.forEach { file ->
            runCatching { file.delete() }.onFailure { Timber.w(it, "Unable to remove stale update artifact") }
        }
    }

    /**
     * Moves a finished part file onto the archive path and verifies it. A trusted archive becomes
     * ReadyToInstall, or Required when a forced authority cannot be persisted. Every other verdict
     * deletes the archive and fails the owner with a matching reason.
     */
    private fun verifyAndPromote(owner: DownloadOwner) {
        if (!isOwnerCurrent(owner)) return
        if (!isSafeUpdateFile(owner.partFile)) {
            Timber.w("verifyAndPromote: file missing after success status")
            failDownload(owner, FailureReason.NetworkError)
            return
        }
        synchronized(lock) {
            if (!isOwnerCurrentLocked(owner)) return
            // The move is atomic and replaces any existing file, so readers never see a
            // half-written archive at the final path. It happens under the lock, so ownership
            // cannot change mid-move.
            val moved = runCatching {
                Files.move(
                    owner.partFile.toPath(),
                    owner.file.toPath(),
                    StandardCopyOption.ATOMIC_MOVE,
                    StandardCopyOption.REPLACE_EXISTING
                )
            }
            moved.exceptionOrNull()?.let {
                Timber.w(it, "verifyAndPromote: atomic promotion failed")
                failDownload(owner, FailureReason.NetworkError)
            }
            if (moved.isFailure) return
        }
        if (!isOwnerCurrent(owner)) return
        when (verifyArchive(owner.file, owner.authority.manifest)) {
            ArchiveVerdict.Trusted -> synchronized(lock) {
                if (!isOwnerCurrentLocked(owner)) return
                if (isForcedUpdate(owner.authority.manifest) && !persistAuthority(owner.authority, AuthorityStatus.VerifiedArtifact)) {
                    pendingDownload = null
                    _updateState.value = UpdateUiState.Required(owner.authority.manifest)
                    return
                }
                Timber.d("verifyAndPromote: APK verified (%d bytes)", owner.file.length())
                _updateState.value = UpdateUiState.ReadyToInstall(owner.authority.manifest, owner.file, null)
                pruneArtifacts(owner)
            }
            ArchiveVerdict.HashMismatch -> {
                deleteArtifact(owner.file)
                failDownload(owner, FailureReason.IntegrityCheckFailed)
            }
            ArchiveVerdict.ArchiveIdentityMismatch -> {
                deleteArtifact(owner.file)
                failDownload(owner, FailureReason.ArchiveIdentityMismatch)
            }
            ArchiveVerdict.InvalidStorage -> {
                deleteArtifact(owner.file)
                failDownload(owner, FailureReason.NetworkError)
            }
        }
    }

    /**
     * Clears the forced requirement once the installed version meets the larger of the in-memory
     * and stored minimum. A non-null generation limits this to that authority still being current.
     * The authority itself is dropped when already installed, and the stored archive is deleted
     * afterwards.
     */
    private fun clearSatisfiedForcedAuthority(authorityGenerationToMatch: Long?) {
        var staleVersion: Long? = null
        synchronized(lock) {
            if (authorityGenerationToMatch != null && authority?.generation != authorityGenerationToMatch) return
            val stored = store.readForcedAuthority()
            val installed = installedVersionCode()
            val required = listOfNotNull(forcedAuthorityVersion, stored?.requiredVersion).maxOrNull()
            if (required == null || installed < required) return
            forcedAuthorityJob?.cancel()
            forcedAuthorityJob = null
            if (!store.remove("forced_authority")) {
                Timber.tag("Aegis.Update").w("Satisfied forced authority record could not be cleared")
            }
            forcedAuthorityVersion = null
            forcedAuthorityState = AuthorityStatus.Available
            _forcedFlag.value = false
            val current = authority
            authority = if (current == null || installed >= current.manifest.versionCode) null else current
            staleVersion = stored?.manifest?.versionCode
        }
        staleVersion?.let { deleteArtifact(archiveFileFor(it)) }
    }

    @Suppress("DEPRECATION")
    private fun verifyArchive(file: File, manifest: UpdateManifest): ArchiveVerdict {
        if (!isSafeUpdateFile(file)) return ArchiveVerdict.InvalidStorage
        val hashMatches = runCatching { sha256Hex(file).equals(manifest.apkSha256, ignoreCase = true) }.getOrDefault(false)
        if (!hashMatches) return ArchiveVerdict.HashMismatch
        val targetVersion = manifest.versionCode
        val installed = installedVersionCode()
        val verifier = archiveVerifier
        var trusted = false
        if (file.isFile && file.length() != 0L) {
            val verifierContext = verifier.context
            val packageManager = verifierContext.packageManager
            val packageName = verifierContext.packageName
            val installedInfo: PackageInfo? = runCatching {
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= 33) {
                    packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES.toLong()))
                } else if (sdk >= 28) {
                    packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                } else {
                    packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                }
            }.getOrNull()
            if (installedInfo != null) {
                val archiveInfo: PackageInfo? = runCatching {
                    val sdk = Build.VERSION.SDK_INT
                    if (sdk >= 33) {
                        packageManager.getPackageArchiveInfo(file.absolutePath, PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES.toLong()))
                    } else if (sdk >= 28) {
                        packageManager.getPackageArchiveInfo(file.absolutePath, PackageManager.GET_SIGNING_CERTIFICATES)
                    } else {
                        packageManager.getPackageArchiveInfo(file.absolutePath, PackageManager.GET_SIGNATURES)
                    }
                }.getOrNull()
                if (archiveInfo != null) {
                    val sdk = Build.VERSION.SDK_INT
                    // longVersionCode exists from API 28. Below that, the int versionCode is
                    // widened.
                    val installedVersion = if (sdk >= 28) installedInfo.longVersionCode else installedInfo.versionCode.toLong()
                    val archiveVersion = if (sdk >= 28) archiveInfo.longVersionCode else archiveInfo.versionCode.toLong()
                    // The installed package info must agree with installedVersionCode, and the
                    // archive must carry exactly the manifest's version.
                    if (targetVersion > installed && installedVersion == installed && archiveVersion == targetVersion) {
                        val installedIdentity = ArchiveVerifier.signingIdentity(installedInfo)
                        val archiveIdentity = if (installedIdentity != null) ArchiveVerifier.signingIdentity(archiveInfo) else null
                        if (installedIdentity != null && archiveIdentity != null) {
                            val ownPackage = verifierContext.packageName
                            if (archiveIdentity.packageName == ownPackage && installedIdentity.packageName == ownPackage) {
                                val installedSigners = currentSigners(installedIdentity)
                                val archiveSigners = if (installedSigners != null) currentSigners(archiveIdentity) else null
                                val installedLineage = if (archiveSigners != null) signingLineage(installedIdentity) else null
                                val archiveLineage = if (installedLineage != null) signingLineage(archiveIdentity) else null
                                if (installedSigners != null && archiveSigners != null && installedLineage != null && archiveLineage != null &&
                                    installedLineage.containsAll(installedSigners)
                                ) {
                                    val installedMultiple = installedIdentity.multipleSigners
                                    if ((!installedMultiple || installedLineage == installedSigners) && archiveLineage.containsAll(archiveSigners)) {
                                        val archiveMultiple = archiveIdentity.multipleSigners
                                        if (!archiveMultiple || archiveLineage == archiveSigners) {
                                            trusted = if (!installedMultiple && !archiveMultiple) {
                                                archiveLineage.contains(installedSigners.single())
                                            } else {
                                                installedMultiple && archiveMultiple && installedSigners == archiveSigners
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return if (trusted) ArchiveVerdict.Trusted else ArchiveVerdict.ArchiveIdentityMismatch
    }

    private suspend fun clearTunnelLease(owner: DownloadOwner) {
        tunnelMutex.withLock {
            if (tunnelLease?.owner == owner) tunnelLease = null
        }
    }

    /**
     * Only an Acquiring lease that never received a token is removed. A lease with a token still
     * needs a release.
     */
    private suspend fun clearUnstartedLease(owner: DownloadOwner) {
        tunnelMutex.withLock {
            val lease = tunnelLease
            if (lease != null && lease.owner == owner && lease.phase == TunnelLeasePhase.Acquiring && lease.token == null) {
                tunnelLease = null
            }
        }
    }

    /**
     * Tunnel downloads go through a SOCKS proxy on the loopback address, port 1080. Direct
     * downloads share the base client.
     */
    private fun httpClient(viaTunnel: Boolean): OkHttpClient {
        val base = sharedClient.value
        if (!viaTunnel) return base
        val proxy = Proxy(Proxy.Type.SOCKS, InetSocketAddress("127.0.0.1", 1080))
        return base.newBuilder().proxy(proxy).build()
    }

    /**
     * Order of checks: UpToDate when installed, then Required for critical or below-minimum
     * releases, or for releases meeting a pending forced minimum. A build the user dismissed shows
     * Idle on background checks. Everything else is Available.
     */
    private fun stateForManifest(installed: Long, manifest: UpdateManifest, userInitiated: Boolean): UpdateUiState {
        val latest = manifest.versionCode
        if (installed >= latest) return UpdateUiState.UpToDate
        val forcedMinimum = forcedAuthorityVersion
        if (latest > installed && (manifest.criticalUpdate || installed < manifest.minSupportedVersionCode ||
                forcedMinimum != null && installed < forcedMinimum && latest >= forcedMinimum)
        ) {
            return UpdateUiState.Required(manifest)
        }
        if (!userInitiated && ignoredBuilds.contains(latest)) return UpdateUiState.Idle
        return UpdateUiState.Available(manifest)
    }

    /**
     * Only files passing isSafeUpdateFile are deleted, so the directory, subdirectories and link
     * targets are never touched.
     */
    private fun deleteArtifact(file: File) {
        if (isSafeUpdateFile(file)) {
            runCatching { Files.deleteIfExists(file.toPath()) }.onFailure { Timber.w(it, "Unable to remove update artifact") }
        }
    }

    fun requestDownload(manifest: UpdateManifest): Boolean {
        // Stale or conflicting releases are refused here, so an old notification action cannot
        // start a download.
        val target = synchronized(lock) { authorityFor(manifest) }
        if (target == null) {
            Timber.tag("Aegis.Update").w("Ignoring stale update action version=%d", manifest.versionCode)
            return false
        }
        scope.launch { startDownload(target, false) }
        return true
    }

    /**
     * Installs the verified archive of a ReadyToInstall state: the archive is verified again, written into a
     * PackageInstaller session, the attempt persisted as Prepared and the session committed. The installer's answer
     * comes back through UpdateInstallStatusReceiver (onInstallerStatus); the watchdog polls the session meanwhile.
     */
    suspend fun installUpdate(): Boolean {
        val owner = synchronized(lock) {
            // Installation requires a ReadyToInstall state whose file belongs to the current
            // claimed owner, with no other install pending. Claiming pendingInstall under the same
            // lock blocks concurrent installs and new downloads.
            val ready = _updateState.value as? UpdateUiState.ReadyToInstall ?: return false
            val current = pendingDownload?.takeIf { isOwnerCurrentLocked(it) && it.file == ready.file } ?: return false
            if (pendingInstall != null || installAttempt != null) return false
            pendingInstall = current
            current
        }
        val manifest = owner.authority.manifest
        // The archive is verified again right before staging, since it may have changed after
        // ReadyToInstall was published.
        if (verifyArchive(owner.file, manifest) != ArchiveVerdict.Trusted) {
            deleteArtifact(owner.file)
            abandonInstall(owner, FailureReason.IntegrityCheckFailed)
            return false
        }
        val staged = withContext(Dispatchers.IO) { installerSessions.stageUpdate(owner.file, manifest.apkSha256) }
        // A hash mismatch during staging deletes the archive. Any other staging failure keeps it
        // ready and adds InstallerLaunchFailed.
        if (staged is StageMismatch) {
            deleteArtifact(owner.file)
            abandonInstall(owner, FailureReason.IntegrityCheckFailed)
            return false
        }
        val session = (staged as? StageSuccess)?.stagedUpdate
        if (session == null) {
            synchronized(lock) { if (pendingInstall == owner) pendingInstall = null }
            publishForOwner(owner, UpdateUiState.ReadyToInstall(manifest, owner.file, FailureReason.InstallerLaunchFailed), false)
            return false
        }
        val key = InstallSessionKey(newInstallNonce(), session.sessionId)
        val record = InstallAttemptRecord(key, manifest, isForcedUpdate(manifest), owner.boundAccount, owner.fenceGeneration, InstallAttemptPhase.Prepared)
        val attempt = InstallAttempt(key, owner, session, record, Long.MAX_VALUE, 0.0f, null, false)
        // The Prepared record is persisted before commit, so reconciliation after a crash can find
        // and abandon the session.
        val started = store.saveInstallAttempt(record) && synchronized(lock) {
            if (pendingInstall != owner || !isOwnerCurrentLocked(owner)) return@synchronized false
            installAttempt = attempt
            _updateState.value = UpdateUiState.Installing(manifest)
            true
        }
        // If the owner went stale or commit failed, finishInstallAttempt abandons the session and
        // falls back.
        if (!started || !installerSessions.commitStagedUpdate(session, key)) {
            finishInstallAttempt(owner, session, FailureReason.InstallerLaunchFailed)
            return false
        }
        scheduleSessionCheck(key, 120000L)
        return true
    }

    /**
     * "Later" on the update banner: the release of [manifest] is set aside (background checks no longer offer it) and
     * an offer or failure of it is cleared (a verified one stays ready). A forced release is not set aside.
     */
    fun dismissUpdate(manifest: UpdateManifest) {
        synchronized(lock) {
            // A forced release cannot be set aside.
            if (isForcedUpdate(manifest)) return
            ignoredBuilds.add(manifest.versionCode)
            val state = _updateState.value
            val offered = (state as? UpdateUiState.Available)?.manifest ?: (state as? UpdateUiState.Failed)?.manifest
            // An offer is cleared only when no download is claimed and the offer names the same
            // release. A ready or downloading state stays.
            if (pendingDownload == null && offered != null && isSameRelease(offered, manifest)) {
                _updateState.value = UpdateUiState.Idle
            }
        }
    }

    // The members the receiver's work (ConnectIntentHandler, ConfirmationWaiter) names on the manager.
    /** Startup reconciliation: the receiver's work waits for it before touching the attempt. */
    val clock: StartupClock
        get() = StartupClock(startupReady)

    /** Serializes the installer's answers and the notification's dismissal. */
    val mutexC = Mutex()

    /** The lock the install attempt is read under. */
    val stateLock: Any
        get() = lock

    /** The persisted install attempt; lookup tells whether a session's installer was launched. */
    val sessionStore: UpdateStateStore
        get() = store

    /**
     * Reads the attempt under lock. The attempt's mutable fields may still change afterwards.
     */
    protected fun currentInstallAttempt(): InstallAttempt? = synchronized(lock) { installAttempt }

    /** The "update ready" notification of [key] was dismissed before its installer launched: the attempt fails. */
    fun failInstallIfPending(key: InstallSessionKey) = confirmationNotifier.dismissed(key)

    companion object {
        /** Hex-encoded SHA-256 of the whole file. */
        fun sha256Hex(file: File): String {
            val digest = MessageDigest.getInstance("SHA-256")
            file.inputStream().use { input ->
                val buffer = ByteArray(64 * 1024)
                while (true) {
                    val read = input.read(buffer)
                    if (read <= 0) break
                    digest.update(buffer, 0, read)
                }
            }
            // Each byte becomes two lowercase hex digits, giving 64 characters for SHA-256.
            return digest.digest().joinToString("") { "%02x".format(it) }
        }

        /** Missing/malformed opaque extras cannot select a local archive. */
        fun installSessionKeyFrom(intent: Intent): InstallSessionKey? {
            val sessionId = intent.getIntExtra("com.jalsavik.aegissole.extra.UPDATE_INSTALL_SESSION_ID", -1)
            val nonce = intent.getStringExtra("com.jalsavik.aegissole.extra.UPDATE_INSTALL_NONCE") ?: ""
            val key = InstallSessionKey(nonce, sessionId)
            // A key is returned only if it passes isValidInstallSession. Missing extras yield
            // null.
            return if (isValidInstallSession(key)) key else null
        }

        fun isReleasing(phase: TunnelLeasePhase?) =
            phase == TunnelLeasePhase.Releasing || phase == TunnelLeasePhase.ReleaseUncertain

        fun isTunnelIdle(state: ConnectionState) = state is ConnectionState.Disconnected || state is ConnectionState.Error

        // A manifest needs a positive version code, a non-blank name, a minSupported in
        // 1..versionCode, a positive size, 64 hex digits of SHA-256 in either case, and an https
        // URL. For example, version 12 with minSupported 13 fails.
        fun isValidManifest(manifest: UpdateManifest): Boolean {
            val url = manifest.downloadUrl.toHttpUrlOrNull()
            return manifest.versionCode > 0 &&
                manifest.versionName.isNotBlank() &&
                manifest.minSupportedVersionCode in 1..manifest.versionCode &&
                manifest.apkSize > 0 &&
                manifest.apkSha256.length == 64 &&
                manifest.apkSha256.all { it in '0'..'9' || it.lowercaseChar() in 'a'..'f' } &&
                url != null && url.isHttps
        }

        // The same release means the same version code and hash, compared case-insensitively.
        fun isSameRelease(left: UpdateManifest, right: UpdateManifest) =
            left.versionCode == right.versionCode && left.apkSha256.equals(right.apkSha256, true)

        // The part file sits next to the archive and its name includes the generation. For
        // example, name-12.apk with generation 7 gives name-12-7.part, so concurrent owners never
        // share a part file.
        fun partFileFor(file: File, generation: Long) =
            File(file.parentFile, "${file.nameWithoutExtension}-$generation.part")
    }
}
