/*
 * On each recomposition, decides whether the current update state calls for a blocking dialog and,
 * if so, draws the details body with one action chosen by that state. The coordinator's state is
 * read as Compose state, so download progress and readiness redraw the dialog without further
 * calls. The buttons hand their work back to the coordinator.
 */
package app.core

import com.jalsavik.aegissole.MainActivity
import com.jalsavik.aegissole.R
import com.jalsavik.aegissole.core.update.UpdateManifest
import kotlinx.coroutines.launch

// The forced update, written plainly: while the update manager's release is forced (critical, or the
// installed version below its minimum) the app is blocked by a dialog that does not dismiss: "Update the app to keep
// using it", the version, then the download's progress, the failure's text with "Update now" again, or Install once
// the release is verified. The texts are the first commit's update-details body (ScreenLambda's update kind).

object ForcedUpdateGate {
    /** ScreenLambda's update-details body runs for any kind its other bodies do not take. */
    private const val UPDATE_DETAILS = 13

    /** The root's part (ComposeContent): the blocking dialog over every screen while a forced release is pending. */
    @JvmStatic
    fun show(activity: MainActivity, composer: CoroutineScope3) {
        // The replace group wraps both outcomes, so showing or hiding the dialog keeps the group
        // structure balanced.
        composer.startReplaceGroup(-1208811577)
        // Reaches the coordinator through the activity's delegate; a different delegate or
        // coordinator type fails with ClassCastException.
        val updates = (activity.getDelegateValue() as FeatureFlags2).settings.updateCoordinator.get() as UpdateCoordinator
        val state = FlowCollectKt.collectAsState(updates.updateState, composer).value as UpdateState
        val manifest = AegisMainViewModel.manifestOf(state)
        // Example: installed 40, release 42, minimum 41 and not critical is forced, because 40 <
        // 41. Installed 41 is not forced unless the state is already ForcedState.
        if (manifest != null && (state is ForcedState || isForced(manifest, installedVersion(activity)))) {
            // The empty dismiss handler is what keeps the dialog up.
            ModalHost.present({}, null, { c: Any?, _: Any? ->
                body(activity, updates, state, manifest, c as CoroutineScope3)
                UnitMarker.INSTANCE
            }, composer, 0, 0)
        }
        composer.endReplaceGroup()
    }

    /** A release is forced when it is critical or the installed version is below its minimum. */
    private fun isForced(manifest: UpdateManifest, installed: Long) =
        installed < manifest.versionCode && (manifest.criticalUpdate || installed < manifest.minSupportedVersionCode)

    private fun body(activity: MainActivity, updates: UpdateCoordinator, state: UpdateState, manifest: UpdateManifest, composer: CoroutineScope3) {
        // The first commit's details (ScreenLambda's update kind): the required text, the version, then the download's
        // progress, installing, or the failure's text.
        ScreenLambda(UPDATE_DETAILS, manifest, state).invoke(composer, 0)
        // Downloading and busy states get no button. A ready release gets Install, and every other
        // state, failure included, gets Update now for this manifest.
        when (state) {
            is DownloadingState, is BusyState -> {}
            is UpdateReady -> AuthScreens.ActionButton(Flows.stringResource(R.string.update_cta_install, composer), {
                // installUpdate runs in a coroutine from the activity's lifecycle scope rather
                // than inside the click callback.
                FocusDirections.lifecycleScope(activity).launch { updates.installUpdate() }
            }, null, true, false, composer, 0, 0)
            else -> {
                AuthScreens.ActionButton(Flows.stringResource(R.string.update_cta_update_now, composer), {
                    updates.requestDownload(manifest)
                }, null, true, false, composer, 0, 0)
            }
        }
    }
}
