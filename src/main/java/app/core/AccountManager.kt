/*
 * Registers this device with the control plane and turns each server reply into a ProvisionResult.
 * provision gathers identifiers and OS metadata, sends one request under a 15-second timeout, and
 * sorts timeouts, HTTP codes and other errors into result cases. On a 401 it refreshes the session
 * once and calls itself again with retries turned off. provisionIfAuthorized is the entry point
 * that needs no session, taking the current snapshot from AuthManager.
 */
package app.core

import android.os.Build
import com.jalsavik.aegissole.core.network.DeviceCapExceededResponse
import com.jalsavik.aegissole.core.network.ProvisionRequest
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import retrofit2.HttpException

/**
 * Collaborators are injected, and the class keeps no mutable state between calls.
 */
class AccountManager(
    private val api: ControlPlaneApi,
    private val authManager: AuthManager,
    private val deviceIdentity: DeviceIdentity,
    private val deviceFingerprint: DeviceFingerprint,
    private val researchSource: ResearchSource
) {

    /** Provision a device for an authenticated session. */
    suspend fun provision(
        session: Session,
        retryOnAuth: Boolean
    ): ProvisionResult {
        researchSource.load()
        val token = session.accessToken
        val report = deviceFingerprint.fingerprint
        val deviceId = deviceIdentity.deviceId()
        // Read from the DeviceIdentity companion, not from the injected instance.
        val hardwareFingerprint = DeviceIdentity.hardwareFingerprint()

        // Identifiers and metadata only; no IMEI, ANDROID_ID, IMSI or Build.SERIAL.
        val osVersion = Build.VERSION.RELEASE ?: "unknown"
        // An empty model string falls back to "unknown", but RELEASE is only checked for null, so
        // an empty release is sent as is.
        val deviceModel = Build.MODEL?.takeIf { it.isNotEmpty() } ?: "unknown"

        // The device is named after its model until the user renames it.
        val request = ProvisionRequest(deviceId, deviceModel, hardwareFingerprint, osVersion, deviceModel, report.ofdSource)

        // The catch order matters because TimeoutCancellationException is a CancellationException.
        // It must be caught before the general rethrow below, or a timeout would cancel the
        // caller.
        return try {
            withTimeout(PROVISION_TIMEOUT_MS) { api.provision(token, request) }
        } catch (e: TimeoutCancellationException) {
            // Tells this call's own timeout apart from cancellation of the caller. If the
            // enclosing coroutine was cancelled, this throws; otherwise the timeout becomes a
            // TransientError.
            coroutineContext.ensureActive()
            Logs.tree.tag("Aegis.Lifecycle").warn("Provision timed out after %d ms", PROVISION_TIMEOUT_MS)
            ProvisionResult.TransientError(e)
        } catch (e: HttpException) {
            when (e.code()) {
                401 -> {
                    Logs.tree.tag("Aegis.Lifecycle").info("Provision 401, refreshing token and retrying")
                    // The recursive retry passes false, so a second 401 ends here and the
                    // recursion never goes deeper than one retry.
                    if (!retryOnAuth) return ProvisionResult.Skipped
                    val refreshed = authManager.refresh(session)
                    coroutineContext.ensureActive()
                    when (refreshed) {
                        is RefreshResult.Success -> {
                            // If the refreshed session is no longer the current snapshot, for
                            // example because the account changed during the refresh, provisioning
                            // is dropped.
                            if (!authManager.isSnapshotCurrent(refreshed.session)) return ProvisionResult.Skipped
                            provision(refreshed.session, false)
                        }
                        is RefreshResult.Failure -> {
                            val error = refreshed.error
                            // Only network-level or retryable server failures count as transient.
                            if (authManager.refreshToken() != null &&
                                (error is IOException ||
                                    (error is HttpException &&
                                        (error.code() >= 500 || error.code() == 408 || error.code() == 429)))
                            ) {
                                ProvisionResult.TransientError(error)
                            } else {
                                ProvisionResult.Skipped
                            }
                        }
                    }
                }
                403 -> {
                    // If reading the body fails, it becomes "", which matches no marker and so
                    // ends as TransientError.
                    val body = runCatching { e.response()?.errorBody()?.string() }.getOrNull() ?: ""
                    // The markers are matched as case-insensitive substrings in this order, so a
                    // body with two markers takes the first one.
                    when {
                        body.contains("device_limit_reached", ignoreCase = true) -> ProvisionResult.DeviceLimitReached
                        body.contains("subscription_required", ignoreCase = true) -> ProvisionResult.SubscriptionRequired
                        body.contains("account_deleted", ignoreCase = true) -> ProvisionResult.AccountDeleted
                        else -> ProvisionResult.TransientError(e)
                    }
                }
                409 -> {
                    val body = runCatching { e.response()?.errorBody()?.string() ?: "" }.getOrNull() ?: ""
                    val response = runCatching {
                        json.decodeFromString(DeviceCapExceededResponse.serializer(), body)
                    }.getOrNull()
                    // The decoded error field must equal "device_cap_exceeded" exactly; any other
                    // 409 is treated as transient.
                    if (response != null && response.error == "device_cap_exceeded") {
                        Logs.tree.tag("Aegis.Lifecycle").debug(
                            "Provision 409 device_cap_exceeded: slot %d/%d, devices=%d",
                            response.slotUsed,
                            response.slotLimit,
                            response.devices.size
                        )
                        ProvisionResult.DeviceCapExceeded(response)
                    } else {
                        // Only the first 200 characters of the body are logged.
                        Logs.tree.tag("Aegis.Lifecycle").warn("Provision 409 with un-parseable body: %s", body.take(200))
                        ProvisionResult.TransientError(e)
                    }
                }
                else -> ProvisionResult.TransientError(e)
            }
        } catch (e: CancellationException) {
            // Ordinary cancellation is rethrown so structured cancellation reaches the caller
            // instead of becoming a result.
            throw e
        } catch (e: Throwable) {
            // Anything else thrown by the call, such as a network failure, is reported as
            // transient.
            Logs.tree.tag("Aegis.Lifecycle").error(e, "Provision failed with non-HTTP error")
            ProvisionResult.TransientError(e)
        }
    }

    suspend fun provisionIfAuthorized(): ProvisionResult {
        researchSource.load()
        // Without a current session snapshot, nothing is sent.
        val session = authManager.currentSnapshot() ?: return ProvisionResult.Skipped
        return provision(session, true)
    }

    companion object {
        private const val PROVISION_TIMEOUT_MS = 15_000L

        /**
         * Unknown keys are ignored, so extra fields in a 409 body do not break decoding.
         */
        private val json = Json(Json.Default) { ignoreUnknownKeys = true }
    }

}
