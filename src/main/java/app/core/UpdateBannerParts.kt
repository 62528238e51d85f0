/*
 * Supplies what the banner needs. UpdateController turns button taps into update-manager calls,
 * and UpdateBannerError.of maps manager failures to worded reasons. UpdateBannerHost ties them
 * together on each composition: it reads the manager from the app component, collects its state
 * and keeps one controller across recompositions. It also skips the banner when the ready version
 * was set aside, reading the controller's setAside holder, which is the only state the controller
 * owns.
 */
package app.core

import android.content.Context
import androidx.compose.runtime.Composable
import com.jalsavik.aegissole.core.update.UpdateManifest
import kotlinx.coroutines.launch

// The pieces the update banner (UpdateBanner.kt: UpdateStatusBanner, UpdateCard, ShowUpdateIcon) names, written from
// its calls: its controller, icons, card body and download progress, the failure it words, and its host on
// Home (the dashboard's banner slot, under the subscription banner).

/** The banner's actions, on the update manager. */
class UpdateController(private val updates: UpdateCoordinator) {
    /** The version the user set aside with "later" while it was ready to install: the banner hides it. */
    @JvmField
    val setAside: StateHolder = Flows.mutableStateOf(null)

    /** "Update now": download the release on offer (progress shows, then it is verified). */
    fun onUpdateNow(state: AvailableState) {
        updates.requestDownload(state.manifest)
    }

    /** "Later": the release is set aside and the banner hides. */
    fun onLater(state: UpdateState) {
        // A ready release is hidden locally by storing its version code, and the manager is not
        // told. Any other state is dismissed through the manager.
        if (state is UpdateReady) {
            setAside.value = state.manifest.versionCode
            return
        }
        // When manifestOf gives null, "Later" does nothing.
        AegisMainViewModel.manifestOf(state)?.let { updates.dismissUpdate(it) }
    }

    /** "Install": the verified release is installed, once the user lets the app install packages. */
    fun onInstall(context: Context, state: UpdateReady) {
        // Without install permission, the permission intent is opened and nothing is installed;
        // FLAG_ACTIVITY_NEW_TASK lets that start work from a non-activity context.
        if (!context.packageManager.canRequestPackageInstalls()) {
            context.startActivity(UpdateViewModel.installPermissionIntent(context).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK))
            return
        }
        // Installing runs in the manager's own scope, so it is not tied to the composition that
        // launched it.
        updates.scope.launch { updates.installUpdate() }
    }

    /** "Update now" after a failure: the release is fetched again. */
    fun onRetry(state: UpdateBannerError, manifest: UpdateManifest, context: Context) {
        updates.requestDownload(manifest)
    }

    /** "Later" after a failure. */
    fun onDismiss(manifest: UpdateManifest) {
        updates.dismissUpdate(manifest)
    }
}

/** An install that could not start: the user has not let the app install packages, or another reason. */
enum class InstallError { PERMISSION, OTHER }

/** The ready release's install error, as the banner words it. */
val UpdateReady.error: InstallError?
    get() = when (reason) {
        null -> null
        // Only a missing install permission gets its own wording; every other reason becomes
        // OTHER.
        InstallErrorType.InstallPermissionMissing -> InstallError.PERMISSION
        else -> InstallError.OTHER
    }

/** Why a download failed, as the banner words it. */
enum class UpdateBannerReason { NETWORK, INTEGRITY, TUNNEL_BUSY, PERMISSION, OTHER }

/** A failed update of [manifest] with the banner's [reason] (the update manager's UpdateFailure). */
class UpdateBannerError(@JvmField val manifest: UpdateManifest?, @JvmField val reason: UpdateBannerReason) : UpdateState {
    companion object {
        /** The banner's state for the update manager's: a failure becomes its worded reason; the rest are kept. */
        @JvmStatic
        fun of(state: UpdateState): UpdateState =
            if (state !is UpdateFailure) state else UpdateBannerError(state.manifest, when (state.reason) {
                // Example: a failure with NetworkError becomes UpdateBannerError(manifest,
                // NETWORK), while an AvailableState passes through unchanged.
                InstallErrorType.NetworkError -> UpdateBannerReason.NETWORK
                // A damaged download and one its maker did not sign are both an integrity failure.
                InstallErrorType.IntegrityCheckFailed, InstallErrorType.ArchiveIdentityMismatch -> UpdateBannerReason.INTEGRITY
                InstallErrorType.TunnelReleaseTimeout -> UpdateBannerReason.TUNNEL_BUSY
                InstallErrorType.InstallPermissionMissing -> UpdateBannerReason.PERMISSION
                else -> UpdateBannerReason.OTHER
            })
    }
}

/** The banner card's colours. */
object UpdateBannerColors {
    @JvmField
    val bannerBackground: Long = Colors.unspecified
}

/** The banner's icons, one per state. */
object UpdateBannerIcons {
    /**
     * Each value is a fixed lambda, but icon() builds a new vector every time the lambda runs.
     */
    val available: @Composable () -> Unit = { ShowUpdateIcon(icon("update")) }
    val downloading: @Composable () -> Unit = { ShowUpdateIcon(icon("download")) }
    val readyToInstall: @Composable () -> Unit = { ShowUpdateIcon(icon("install")) }
    val failed: @Composable () -> Unit = { ShowUpdateIcon(icon("warning")) }

    private fun icon(name: String): ImageVector = VectorImage(name, 24.0f, 24.0f, 24.0f, 24.0f, null, Colors.unspecified, 5, false)
}

/** The download's progress: a bar and the percentage done. */
@Composable
fun UpdateDownloadProgress(state: DownloadingState) {
    LinearProgressIndicator(state.progress)
    // Example: progress 0.456 gives 45.6, truncated to 45, shown as "45%"; values outside 0..1
    // clamp to 0% or 100% in the text.
    Text("${(state.progress * 100).toInt().coerceIn(0, 100)}%")
}

/** The card's body: icon and title, the text, the content (progress), then its two actions. */
@Composable
fun UpdateCardContent(
    icon: @Composable () -> Unit,
    title: String,
    body: String?,
    primary: String?,
    onPrimary: (() -> Unit)?,
    secondary: String?,
    onSecondary: (() -> Unit)?,
    content: (@Composable () -> Unit)?,
) {
    Row {
        icon()
        Text(title)
    }
    if (body != null) Text(body)
    content?.invoke()
    // The row shows when either label exists, but each button also needs its handler; secondary is
    // placed before primary.
    if (primary != null || secondary != null) {
        Row {
            if (secondary != null && onSecondary != null) Button(secondary, onSecondary)
            if (primary != null && onPrimary != null) Button(primary, onPrimary)
        }
    }
}

/** Home's update banner: the update manager's state, offered, downloading, ready or failed, with its actions. */
object UpdateBannerHost {
    @JvmStatic
    fun show(composer: CoroutineScope3) {
        // The replace group brackets the banner, so it can appear or vanish without disturbing the
        // composer's slots around it.
        composer.startReplaceGroup(-1534707260)
        val updates = (zY.F(composer.context()) as ServiceComponent).updateCoordinator.get() as UpdateCoordinator
        val state = FlowCollectKt.collectAsState(updates.updateState, composer).value as UpdateState
        // remember keeps one controller, and so its setAside value, across recompositions.
        val controller = MaterialNodes.remember(composer) { UpdateController(updates) } as UpdateController
        // Example: if the state is ready with versionCode 42 and setAside holds 42, the banner is
        // skipped; a newer ready version shows again.
        val setAside = state is UpdateReady && controller.setAside.value == state.manifest.versionCode
        if (!setAside) {
            // The failure mapping happens here, so the banner sees UpdateBannerError rather than
            // the manager's failure type.
            ImplicitComposer.compose(composer) { UpdateStatusBanner(UpdateBannerError.of(state), controller, EmptyModifier.INSTANCE) }
        }
        composer.endReplaceGroup()
    }
}
