/*
 * Supplies the value types and thin adapters an update flow passes between its steps: check
 * results, numbered authorities, download owners and tunnel leases, install session keys, staging
 * outcomes, persisted install attempts and signing identities. Many declarations are aliases or
 * pass-through extensions with no logic of their own; they let one caller's names reach another
 * class's members. A manifest becomes an Authority, then a download bound to an account (or to
 * none when forced) in a DownloadOwner. readinessForUpdate picks its route from the tunnel's
 * state, and the archive goes into a PackageInstaller session keyed by a random nonce, whose
 * attempt is kept as PersistedInstallState. The archive checks rest on the SHA-256 certificate
 * digests that ArchiveVerifier.signingIdentity produces, which currentSigners and signingLineage
 * turn into sets.
 */
package app.core

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageInstaller
import android.os.Build
import com.jalsavik.aegissole.core.update.InstallAttemptPhase
import com.jalsavik.aegissole.core.update.UpdateInstallAttemptStore
import com.jalsavik.aegissole.core.update.UpdateManifest
import java.io.File
import java.security.MessageDigest
import java.security.SecureRandom
import kotlinx.coroutines.Job

// The pieces UpdateRepository (CoroutineOwner.kt) works with: its owners, leases, verdicts, the installer's
// sessions, the signing identity of an archive and the tunnel's part in a download.

/** Why an update failed, as the repository names it (the UI's InstallErrorType). */
typealias FailureReason = InstallErrorType

/** The signed-in account an update download is bound to: its sign-in generation and owner hash. */
data class AccountFence(@JvmField val generation: Long, @JvmField val ownerHash: String)

/** The account an update is bound to, under the name the update manager gives it. */
typealias AccountIdentity = AccountFence

/** The account owning account-scoped update state: the signed-in one, or null. */
fun SessionOwner.currentAccount(): AccountFence? = state.value?.let { AccountFence(it.generation, OwnerHashes.hashOwner(it.id)) }

/** The answer of a check (UpdateRepository.checkForUpdate). */
sealed class UpdateCheckResult : UpdateStatus {
    /**
     * The only result that carries a manifest; the other results are singletons with no data, so
     * they compare by identity.
     */
    data class Available(@JvmField val manifest: UpdateManifest) : UpdateCheckResult()

    object NoUpdate : UpdateCheckResult()

    object Busy : UpdateCheckResult()

    object Failed : UpdateCheckResult()
}

/** A manifest the repository acts on, numbered so that owners of an older one are revoked. */
class Authority(val generation: Long, val manifest: UpdateManifest)

/** The authority a manifest leads to, and whether it replaced the current one. */
class AuthorityUpdate(val authority: Authority, val changed: Boolean)

/** A forced release kept across restarts (its manifest, the version the app must reach, its status), as the manager names it. */
typealias ForcedAuthority = PersistedForcedAuthority

/**
 * Both extension properties read straight through to the stored fields, so the two names always
 * agree.
 */
val PersistedForcedAuthority.requiredVersion: Long
    get() = requiredVersionCode

val PersistedForcedAuthority.status: AuthorityStatus
    get() = artifactPhase

/** One download: its authority, the part file, the final archive, and the account it is bound to (null: forced). */
class DownloadOwner(
    val authority: Authority,
    val partFile: File,
    val file: File,
    val boundAccount: AccountIdentity?,
    val account: AccountIdentity?,
    val fenceGeneration: Long,
    @Volatile var silent: Boolean,
)

/** A running download and its owner. */
class DownloadJob(val owner: DownloadOwner, val job: Job)

/** Where a download goes: straight, through the tunnel's SOCKS proxy, nowhere (revoked), or blocked by a release. */
enum class DownloadRoute { Direct, Tunnel, ReleaseUncertain, Revoked }

/** The updater's hold on the tunnel. */
enum class TunnelLeasePhase { Acquiring, UserWasConnected, UpdaterOwned, Releasing, ReleaseUncertain }

/**
 * phase is mutable, so one lease object moves through the TunnelLeasePhase values rather than
 * being replaced on each step.
 */
class TunnelLease(val owner: DownloadOwner, var phase: TunnelLeasePhase) {
    /**
     * Starts null and stays null until something assigns it; releaseForUpdate is the function that
     * takes a token.
     */
    var token: Long? = null

    /** The owner and phase as VpnStartDecider names them (its TunnelSession's request and state). */
    val request: DownloadOwner get() = owner
    /**
     * request and state read owner and phase each time, so they show a phase changed after the
     * lease was built.
     */
    val state: TunnelLeasePhase get() = phase
}

/** What the checks of a downloaded archive found. */
enum class ArchiveVerdict { Trusted, HashMismatch, ArchiveIdentityMismatch, InvalidStorage }

/** One PackageInstaller session of this app, known by its id and a nonce only this app holds. */
class InstallSessionKey(nonce: String, sessionId: Int) : InstallAttemptIdentity(nonce, sessionId)

/** A key names a session (a positive id) and carries a nonce of 32 hex digits. */
fun isValidInstallSession(key: InstallSessionKey): Boolean =
    key.sessionId > 0 && key.nonce.length == 32 && key.nonce.all { it in '0'..'9' || it in 'a'..'f' }

/** A fresh nonce for an install session's key. */
fun newInstallNonce(): String {
    // 16 random bytes give exactly 32 lowercase hex characters, which is the form
    // isValidInstallSession accepts. For example, bytes 0x0a and 0xff become "0a" and "ff".
    val bytes = ByteArray(16)
    SecureRandom().nextBytes(bytes)
    return bytes.joinToString("") { "%02x".format(it) }
}

/** A PackageInstaller session of this app, as UpdateRepository names PackageInstallerHelper's StagedUpdate. */
typealias InstallerSession = StagedUpdate

/** This app's PackageInstaller sessions, as UpdateRepository names them. */
typealias InstallerSessions = PackageInstallerHelper

/**
 * Both extensions pass straight through to PackageInstallerHelper, so null and failure handling is
 * whatever getSessionProgress and abandonSession do.
 */
fun InstallerSessions.snapshot(sessionId: Int): SessionProgress? = getSessionProgress(sessionId)

fun InstallerSessions.abandon(session: InstallerSession) = abandonSession(session)

/** A session PackageInstallerHelper created and wrote an archive into. */
data class StagedUpdate(@JvmField val sessionId: Int)

/** A session's progress as the installer reports it. */
class SessionProgress(@JvmField val progress: Float, @JvmField val active: Boolean)

/** What staging an archive into a session gave: the session, a SHA-256 other than the expected, or a failure. */
sealed class StageOutcome

/**
 * Only success carries data (the staged session); mismatch and failure are singletons a caller
 * tells apart with is-checks.
 */
class StageSuccess(@JvmField val stagedUpdate: StagedUpdate) : StageOutcome()

object StageMismatch : StageOutcome()

object StageFailure : StageOutcome()

/** The byte lambdas PackageInstallerHelper names by kind; kind 3 writes a byte as two lowercase hex digits. */
class ByteTransform(@JvmField val kind: Int) : (Byte) -> CharSequence {
    /**
     * invoke never reads kind, so every instance formats the same way; for example, byte -1
     * becomes "ff" and byte 10 becomes "0a".
     */
    override fun invoke(value: Byte): CharSequence = "%02x".format(value)
}

/** PackageInstallerHelper's companion; the helper names it and calls nothing on it. */
class PackageInstallerCompanion

/** The session settings of Android 12 on: an update of this app asks for no user action where the platform allows. */
object PlatformSessionSupport {
    @JvmStatic
    fun configureSessionParams(params: PackageInstaller.SessionParams) {
        // setRequireUserAction exists only from API 31, so a caller must reach this only on such
        // devices. USER_ACTION_NOT_REQUIRED is a request the platform may still override with a
        // prompt.
        params.setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_NOT_REQUIRED)
    }
}

/**
 * The persisted install attempt (UpdateInstallAttemptStore's "attempt"). An attempt of a forced release is exempt from
 * the account fence (the manager restores it whatever the fence); any other is saved only under the current fence.
 */
data class PersistedInstallState(
    @JvmField val key: InstallSessionKey,
    @JvmField val manifest: UpdateManifest,
    @JvmField val forced: Boolean,
    @JvmField val account: AccountFence?,
    @JvmField val accountFenceGeneration: Long,
    @JvmField val phase: InstallPhase,
    @JvmField val confirmationCreatedWallMs: Long? = null,
    @JvmField val confirmationDeadlineWallMs: Long? = null,
    @JvmField val lastObservedProgress: Float = 0f,
    @JvmField val lastProgressWallMs: Long? = null,
    @JvmField val progressGraceUsed: Boolean = false,
) {
    /**
     * Copied once at construction from accountFenceGeneration; it always equals that field.
     */
    @JvmField
    val fenceGeneration: Long = accountFenceGeneration

    /**
     * A forced attempt is fence-exempt by definition here: fenceExempt is simply the forced flag.
     */
    @JvmField
    val fenceExempt: Boolean = forced

    // The update manager's names for the same fields.
    /** The phase reached. */
    val state: InstallPhase
        get() = phase

    /**
     * startedAt through extended are read-only aliases of the stored fields under the update
     * manager's names. They hold no separate state.
     */
    val startedAt: Long?
        get() = confirmationCreatedWallMs

    val expiresAt: Long?
        get() = confirmationDeadlineWallMs

    val progress: Float
        get() = lastObservedProgress

    val progressAt: Long?
        get() = lastProgressWallMs

    val extended: Boolean
        get() = progressGraceUsed

    /**
     * Lets a caller change only the phase, timing and progress fields. The session key, manifest,
     * forced flag and account fence are always carried over, so for example record.copy(phase = p)
     * keeps the attempt bound to the same session and fence.
     */
    fun copy(
        phase: InstallPhase = this.phase,
        startedAt: Long? = confirmationCreatedWallMs,
        expiresAt: Long? = confirmationDeadlineWallMs,
        progress: Float = lastObservedProgress,
        progressAt: Long? = lastProgressWallMs,
        extended: Boolean = progressGraceUsed,
    ): PersistedInstallState =
        PersistedInstallState(key, manifest, forced, account, accountFenceGeneration, phase, startedAt, expiresAt, progress, progressAt, extended)
}

/** The persisted install attempt, under the name the update manager gives it. */
typealias InstallAttemptRecord = PersistedInstallState

// The update manager's names for UpdateInstallAttemptStore's reads (UpdateStateStore).
fun UpdateInstallAttemptStore.readAccountFence(): Long = accountFenceGeneration

/**
 * The three reads and remove pass straight through to the store; remove returns whatever
 * removePref reports.
 */
fun UpdateInstallAttemptStore.readForcedAuthority(): PersistedForcedAuthority? = forcedAuthority

fun UpdateInstallAttemptStore.readInstallAttempt(): PersistedInstallState? = installAttempt

fun UpdateInstallAttemptStore.remove(key: String): Boolean = removePref(key)

/** The recorded attempt of installer session [sessionId] if its installer was launched, else null. */
fun UpdateInstallAttemptStore.lookup(sessionId: Int): PersistedInstallState? =
    installAttempt?.takeIf { it.key.sessionId == sessionId && it.phase == InstallPhase.ConfirmationLaunched }

/** The live install attempt: at most one PackageInstaller session, with its deadline and progress. */
class InstallAttempt(
    val key: InstallSessionKey,
    val owner: DownloadOwner,
    val session: InstallerSession,
    var record: InstallAttemptRecord,
    var deadline: Long,
    var progress: Float,
    var progressAt: Long?,
    var extended: Boolean,
) {
    /**
     * Starts null on every new attempt; nothing in this class sets it.
     */
    var missingSince: Long? = null

    /** The attempt's installer session, as ConfirmationWaiter names it. */
    val identity: InstallSessionKey
        get() = key

    /** The attempt's persisted record, as ConfirmationWaiter names it. */
    val pending: InstallAttemptRecord
        get() = record
}

/** The signers of a package as the package manager reports them: current signers, lineage, their count. */
class SigningIdentity(val packageName: String, val signers: List<String>, val lineage: List<String>, val multipleSigners: Boolean)

/** Reads signing identities off PackageInfo ([context] is the app whose package manager answers). */
class ArchiveVerifier(val context: Context, val flags: Int) {
    /**
     * signingIdentity and digest need no instance: they read only the PackageInfo passed in.
     */
    companion object {
        /** The identity of [info], or null when it carries no signing certificates. */
        @Suppress("DEPRECATION")
        fun signingIdentity(info: PackageInfo): SigningIdentity? {
            // Without a package name there is nothing to bind signers to, so no identity is built.
            val name = info.packageName ?: return null
            // From API 28 the platform reports signers through signingInfo; older devices fall
            // through to the deprecated signatures array.
            if (Build.VERSION.SDK_INT >= 28) {
                val signing = info.signingInfo ?: return null
                val multiple = signing.hasMultipleSigners()
                // With several signers, apkContentsSigners is the full current set. With one,
                // signingCertificateHistory lists the rotation history. Each certificate's bytes
                // become a SHA-256 hex digest.
                val current = (if (multiple) signing.apkContentsSigners else signing.signingCertificateHistory)
                    ?.map { digest(it.toByteArray()) } ?: return null
                // An empty list yields null, so a returned identity always holds at least one
                // signer.
                if (current.isEmpty()) return null
                // Without several signers the history is the lineage, oldest first; its last entry signs now.
                val signers = if (multiple) current else listOf(current.last())
                val lineage = if (multiple) current else current
                // multipleSigners records which branch filled the lists, so a caller can tell a
                // multi-signer set from a single-signer history.
                return SigningIdentity(name, signers, lineage, multiple)
            }
            // Before API 28 every signature is digested; a null or empty array counts as no
            // identity.
            val signatures = info.signatures?.map { digest(it.toByteArray()) }?.takeIf { it.isNotEmpty() } ?: return null
            // Here current signers and lineage are the same list, and more than one signature
            // marks multipleSigners; two signatures give two digests in both lists and true.
            return SigningIdentity(name, signatures, signatures, signatures.size > 1)
        }

        /**
         * Each digest is 64 lowercase hex characters, so digests of the same certificate compare
         * equal as strings across archives.
         */
        private fun digest(bytes: ByteArray): String =
            MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
    }
}

/** The signers an identity is signed with now, or null when none is known. */
fun currentSigners(identity: SigningIdentity): Set<String>? = identity.signers.toSet().takeIf { it.isNotEmpty() }

/** Every signer in the identity's lineage (its current ones included), or null when none is known. */
fun signingLineage(identity: SigningIdentity): Set<String>? = identity.lineage.toSet().takeIf { it.isNotEmpty() }

// ---- the tunnel's part in a download

/** How the tunnel stands for an update download. */
enum class TunnelReadiness { AlreadyUp, StartConnection, Connecting, ReleasePending, Retry, Direct }

/** The tunnel client's answer to a release of the updater's lease. */
enum class ReleaseOutcome { Requested, Uncertain, AlreadyIdle, NotOwned, Unknown }

/** The tunnel's acknowledgement of a release. */
enum class ReleaseAck { Pending, TimedOut, Stopping, Released, Gone }

/** The updater's handle on the tunnel client. */
class TunnelControl {
    /**
     * Must be assigned before first use, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var manager: TunnelManager

    /** The updater never holds a started tunnel (see readinessForUpdate), so a release has nothing to wait for. */
    suspend fun awaitRelease(token: Long): ReleaseAck = ReleaseAck.Released
}

/**
 * A tunnel the user has up carries the download (its SOCKS proxy); one on its way is waited for. The updater does not
 * bring a tunnel up on its own: connecting belongs to the user's connect behind the licence gate, so otherwise the
 * download goes direct.
 */
fun TunnelManager.readinessForUpdate(account: AccountIdentity?): TunnelReadiness {
    // The state is read once so both checks see the same snapshot.
    val current = state.value
    return when {
        // Connected is tested before busy, so a state that is both counts as AlreadyUp; anything
        // neither connected nor busy goes Direct.
        current.isConnected -> TunnelReadiness.AlreadyUp
        current.isBusy -> TunnelReadiness.Connecting
        else -> TunnelReadiness.Direct
    }
}

fun TunnelManager.startForUpdate(account: AccountIdentity?): Boolean = false

suspend fun TunnelManager.awaitReleaseAcknowledged(): Boolean = true

fun TunnelManager.confirmUpdaterLease(token: Long): Boolean = false

/**
 * The updater's release of the tunnel it owns for [token] (its transition), as the first commit's ReleaseDecision decides
 * it: a release started or already pending is requested; a stale request or a tunnel the user took over is not the
 * updater's. The updater records no token (CoroutineOwner's recordTokenOrRelease has no caller), so nothing reaches this.
 */
fun TunnelManager.releaseForUpdate(token: Long): ReleaseOutcome =
    when (ReleaseDecision(this, token, null).invoke(getActiveServer, null)) {
        // Only these two actions count as the updater's release. Every other action maps to
        // NotOwned, so Uncertain, AlreadyIdle and Unknown never come from this function.
        ReleaseAction.StartRelease, ReleaseAction.AlreadyPending -> ReleaseOutcome.Requested
        else -> ReleaseOutcome.NotOwned
    }

fun TunnelManager.forgetUpdaterRelease(token: Long) {}

/** The version code the package manager reports for this app (83 when it cannot say). */
fun installedVersion(context: Context): Long = runCatching {
    // runCatching turns any throw here, such as an unknown package, into the fallback value.
    context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
}.getOrDefault(83L)

/**
 * The installer's confirmation as a notification ("update ready", UpdateNotifier) when no activity of the app is in
 * front; [onAction] hears that the user dismissed it (UpdateInstallStatusReceiver's UPDATE_CONFIRMATION_DISMISSED).
 */
class InstallConfirmationNotifier(context: Context) {
    // Each notifier object owns its own UpdateNotifier built from the given context.
    private val notifier = UpdateNotifier(context)

    // Defaults to a no-op, so a dismissal heard before a handler is assigned is dropped.
    var onAction: (InstallSessionKey) -> Unit = {}

    /** How many of the app's activities are resumed. */
    val resumedActivities: Int
        get() = notifier.state

    // Returns whether UpdateNotifier reports the notification as shown for this session key.
    fun notify(intent: Intent, key: InstallSessionKey): Boolean = notifier.showUpdateReadyNotification(intent, key)

    // Cancels by session key, so only the notification of that install session goes.
    fun cancel(key: InstallSessionKey) = notifier.cancelUpdateNotification(key)

    /** The user dismissed the notification of [key]. */
    fun dismissed(key: InstallSessionKey) = onAction(key)
}
