/*
 * Builds the provisioning request sent for this device and checks the server's answers, turning
 * any rejected response into a DeviceCapException. buildRequest combines the fingerprint, the
 * identity ids and the OS build values into UTF-8 JSON bytes. checkResponse accepts 200, and 202
 * only when asked to, and returns the JSON body. Every other public operation closes the fence and
 * then throws.
 */
package app.core

import android.os.Build
import com.jalsavik.aegissole.core.network.DeviceCapExceededResponse
import com.jalsavik.aegissole.core.network.ProvisionRequest
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import retrofit2.Response

class DeviceProvisioner internal constructor(
  private val api: ProvisionApi,
  auth: SessionManager,
  private val identity: DeviceIdentity,
  private val fingerprint: DeviceFingerprint,
  private val fence: ProvisionFence,
) {
  private val initialState = SessionState.INITIAL

  /**
   * Ignoring unknown keys lets an error body with extra fields still decode as
   * DeviceCapExceededResponse.
   */
  private val json = Json { ignoreUnknownKeys = true }

  val sessionState: StateFlow<SessionState?> = MutableStateFlow<SessionState?>(null).asStateFlow()

  private val lock = Any()

  /**
   * Returns the body of an accepted response. Otherwise throws, attaching the
   * device-cap details when the server reports them with status 409.
   */
  private fun checkResponse(response: Response<JsonElement>, allowAccepted: Boolean): JsonElement {
    val code = response.code()
    // Status 202 passes only when allowAccepted is true, so a 202 with allowAccepted false is
    // rejected.
    if (code != 200 && (!allowAccepted || code != 202)) {
      var capExceeded: DeviceCapExceededResponse? = null
      // The error body is closed by use, and at most 65536 characters are read.
      val errorText = response.errorBody()?.use { it.string().take(65536) }
      if (errorText != null) {
        // A body that is not valid JSON gives null, so the exception is still thrown, just without
        // details.
        val parsed = runCatching {
          json.decodeFromString(DeviceCapExceededResponse.serializer(), errorText)
        }.getOrNull()
        // Details are attached only when the status is 409 and the error is "device_cap_exceeded".
        // A 409 with any other error gets null.
        if (parsed != null && response.code() == 409 && parsed.error == "device_cap_exceeded") {
          capExceeded = parsed
        }
      }
      throw DeviceCapException("access_rejected", capExceeded)
    }
    // A 200 response with no body still fails, with "invalid_response".
    return response.body() ?: throw DeviceCapException("invalid_response")
  }

  private fun buildRequest(): RequestPayload {
    val fp = fingerprint.value.value
    val deviceId = identity.deviceId()
    val installId = identity.installId()
    // A null OS release becomes "unknown".
    val os = Build.VERSION.RELEASE ?: "unknown"
    // A null or empty model is sent as "unknown".
    val model = (Build.MODEL ?: "").ifEmpty {
      "unknown"
    }
    val request = ProvisionRequest(
      deviceId = deviceId,
      installationId = installId,
      mode = fp.mode,
      os = os,
      model = model,
      case = fp.source.case
    )
    return RequestPayload(json.encodeToString(ProvisionRequest.serializer(), request).toByteArray())
  }

  private fun closeFence() {
    fence.close()
  }

  fun invalidate(value: DeviceSelection) {
    // The fence is closed while the lock is held.
    synchronized(lock) {
      closeFence()
    }
  }

  fun onRecovered(recovery: Recovery, selection: DeviceSelection) {
    closeFence()
  }

  private suspend fun register(selection: DeviceSelection) {
    requestAccess(selection)
  }

  /**
   * This never returns. A cancelled coroutine throws at ensureActive before the fence is closed.
   * Otherwise it closes the fence and throws "access_unavailable".
   */
  private suspend fun requestAccess(selection: DeviceSelection): Nothing {
    coroutineContext.ensureActive()
    invalidate(selection)
    throw DeviceCapException("access_unavailable")
  }

  /**
   * Each call closes the fence and then always throws, with the reason "disabled".
   */
  suspend fun resetAccess() {
    closeFence()
    throw DeviceCapException("disabled")
  }

  suspend fun replaceDevice() {
    closeFence()
    throw DeviceCapException("session_changed")
  }
}
