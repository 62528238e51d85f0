package app.core

import android.content.Intent

/** What Home's effect (ServiceLaunchContinuation) does for the view model: ask for VPN consent, show an error, open the routing choice. */
sealed class VpnEvent {
    /** The system's VPN consent to ask for ([intent]) before connect request [requestId] goes on. */
    class RequestVpnPermission(val intent: Intent, val requestId: Long) : VpnEvent()

    /** An error dialog ([ErrorDialog], by [payload]'s kind). */
    class ShowError(val payload: ErrorPayload) : VpnEvent()

    /** Open the routing mode's choice. */
    object ChooseRouting : VpnEvent()

    /** Open the paywall (the plans). */
    object OpenPaywall : VpnEvent()
}

/**
 * An error Home shows in its dialog: [kind] names it (`not_entitled`, `device_cap`, `catalog_unavailable`,
 * `no_candidate`, `connect_failed`, `sign_in_required`, `account_deleted`, `provision_degraded`), [detail] adds the
 * service's or server's words when there are any; [deviceCap] is a 409 device_cap_exceeded answer (its devices), which
 * Home shows in the device-cap dialog instead.
 */
class ErrorPayload @JvmOverloads constructor(
    @JvmField val kind: String,
    @JvmField val detail: String?,
    @JvmField val deviceCap: com.jalsavik.aegissole.core.network.DeviceCapExceededResponse? = null,
    /** The connect request the error ended, when a retry can take it up again (ActionTask kind 0). */
    @JvmField val request: RequestContext? = null,
)
