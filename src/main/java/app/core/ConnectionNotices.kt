package app.core

import android.content.Intent

// The user connect's requests and what it tells the screen (TunnelActivator.requests).

/** One user connect: its id (the activator's generation at the time), the account and tunnel generation it belongs to. */
class UserRequest(
    val id: Long,
    val owner: Session?,
    val generation: Long,
    val requestContext: RequestContext? = null,
    val onCancel: (() -> Unit)? = null,
)

/** A notice for request [id] of account [owner]. */
class ConnectionNoticeEnvelope(val id: Long, val owner: Session?, val notice: ConnectionNotice)

/** Why a connect stopped, or what it needs from the user. */
sealed interface ConnectionNotice

/** The connect could not be made (signed out, timed out, refused). */
object ConnectFailedNotice : ConnectionNotice

/** The account has no entitlement: the licence gate. */
object NotEntitledNotice : ConnectionNotice

/** No server catalog could be loaded. */
object CatalogUnavailableNotice : ConnectionNotice

/** No server can be chosen. */
object NoCandidateNotice : ConnectionNotice

/** Provisioning failed for now; the connect goes on with the catalog's credential. */
object ProvisionDegradedNotice : ConnectionNotice

/** Provisioning was refused ([message]: the device cap's, with its answer). */
class ProvisionErrorNotice(val message: String?, val cause: Throwable?) : ConnectionNotice

/** The device cap's notice: its error, with the 409's answer (the account's devices) carried by a DeviceCapException. */
fun deviceCapNotice(response: com.jalsavik.aegissole.core.network.DeviceCapExceededResponse) =
    ProvisionErrorNotice(response.error, DeviceCapException(response.error, response))

/** The account was deleted. */
object DisconnectedNotice : ConnectionNotice

/** Sign in first. */
object SignInRequiredNotice : ConnectionNotice

/** The VPN consent to ask for ([intent], from VpnService.prepare) before request [requestId] can go on. */
class IntentPayload(val intent: Intent, val requestId: Long) : ConnectionNotice

/** A connect made in a research context; this build refuses those (the activator answers ConnectFailedNotice). */
class RequestContext
