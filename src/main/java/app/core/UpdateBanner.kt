/*
 * Renders the update banner. UpdateStatusBanner picks a card for each update state and fills in
 * its icon, title, body and two actions. UpdateCard wraps that content in a card surface, and
 * UpdateCardContent lays it out. Button taps go back to the UpdateController passed in, and states
 * other than the four handled draw nothing.
 */
package app.core

import androidx.compose.foundation.layout.b
import androidx.compose.foundation.layout.c
import androidx.compose.runtime.Composable
import app.core.EmptyModifier.INSTANCE as UiModifier
import app.core.UpdateBannerColors as AppColors
import app.core.UpdateBannerError as ErrorState
import app.core.UpdateBannerReason as Reason
import app.core.UpdateReady as BusyState
import com.jalsavik.aegissole.R

// The update banner and card, moved unchanged from TunnelUtilKt.kt (the rest of that file stays out of
// the build). They are composables in source form: UpdateBannerHost runs them under its composer. The names they
// give the update's states are joined by the imports above: the ready-to-install state is UpdateReady (its error
// from the failure it carries), the failure the banner words is UpdateBannerError with its UpdateBannerReason.

@Composable
fun ShowUpdateIcon(imageVector: ImageVector) {
    // The tint comes from the enclosing content's local colour, so the icon matches the text
    // around it.
    val tint = ContentTint.Local.current.color
    TintedIcon(imageVector, null, c.i(UiModifier, 20.0f), tint)
}

@Composable
fun UpdateStatusBanner(
    state: UpdateState,
    controller: UpdateController,
    modifier: UiModifier,
) {
    // Read once here so that the install and retry lambdas can use the context later, when
    // clicked.
    val context = LocalContext.current

    when (state) {
        is AvailableState -> {
            // Available: the body names the offered version, "Update now" starts the download and
            // "Later" dismisses it.
            UpdateCard(
                UpdateBannerIcons.available,
                stringResource(R.string.update_available_title),
                stringResource(R.string.update_available_subtitle, state.manifest.versionName),
                stringResource(R.string.update_cta_update_now),
                { controller.onUpdateNow(state) },
                stringResource(R.string.update_cta_later),
                { controller.onLater(state) },
            )
        }
        is DownloadingState -> {
            // No actions while downloading: primary and secondary stay null, so the card shows no
            // button row, only the progress content.
            UpdateCard(
                UpdateBannerIcons.downloading,
                stringResource(R.string.update_downloading),
                null,
                content = { UpdateDownloadProgress(state) },
            )
        }
        is BusyState -> {
            // A permission error gets its own explainer. Any other error shows the generic failure
            // text.
            val body = when (state.error) {
                // Example: no error gives the ready subtitle with the version; a missing install
                // permission gives the explainer; any other reason gives the generic failure text.
                null -> stringResource(R.string.update_ready_subtitle, state.manifest.versionName)
                InstallError.PERMISSION -> stringResource(R.string.update_permission_explainer)
                else -> stringResource(R.string.update_failed)
            }
            // Install goes through onInstall, which asks for install permission first when the app
            // lacks it.
            UpdateCard(
                UpdateBannerIcons.readyToInstall,
                stringResource(R.string.update_ready_title),
                body,
                stringResource(R.string.update_cta_install),
                { controller.onInstall(context, state) },
                stringResource(R.string.update_cta_later),
                { controller.onLater(state) },
            )
        }
        is ErrorState -> {
            // An error without a manifest renders nothing.
            val manifest = state.manifest ?: return

            // Each reason maps onto its own failure text; OTHER falls through to the generic text.
            val body = when (state.reason) {
                Reason.NETWORK -> stringResource(R.string.update_failed_network)
                Reason.INTEGRITY -> stringResource(R.string.update_failed_integrity)
                Reason.TUNNEL_BUSY -> stringResource(R.string.update_failed_tunnel_release)
                Reason.PERMISSION -> stringResource(R.string.update_permission_explainer)
                else -> stringResource(R.string.update_failed)
            }

            // The primary button reuses the "Update now" label but calls onRetry, which requests
            // the same manifest again.
            UpdateCard(
                UpdateBannerIcons.failed,
                stringResource(R.string.update_failed),
                body,
                stringResource(R.string.update_cta_update_now),
                { controller.onRetry(state, manifest, context) },
                stringResource(R.string.update_cta_later),
                { controller.onDismiss(manifest) },
            )
        }
        else -> {}
    }
}

@Composable
fun UpdateCard(
    icon: @Composable () -> Unit,
    title: String,
    body: String?,
    primary: String? = null,
    onPrimary: (() -> Unit)? = null,
    secondary: String? = null,
    onSecondary: (() -> Unit)? = null,
    content: (@Composable () -> Unit)? = null,
) {
    // The shape comes from the medium shape of the current shapes local, and the colour from
    // UpdateBannerColors.
    CardSurface(
        modifier = b.j(c.b(UiModifier, 1.0f), 0.0f, 0.0f, 0.0f, 8.0f, 7),
        shape = ShapeLocals.LocalShapes.current.medium,
        color = AppColors.bannerBackground,
    ) {
        UpdateCardContent(icon, title, body, primary, onPrimary, secondary, onSecondary, content)
    }
}
