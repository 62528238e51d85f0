/*
 * Runs authenticated device requests (revoke, list and rename) and turns each into a result type.
 * Each request first checks for a stored token. It then goes through executeWithRetry, which takes
 * the current auth snapshot and runs the call inside runWithSession, so the session is checked
 * both before and after the call. A 401 leads to one session recovery and one retry with the
 * refreshed session. Cancellation, including a superseded session, is rethrown; other errors
 * become Unauthorized or Failed.
 */
package app.core

import com.jalsavik.aegissole.core.network.DeviceListResponse
import java.util.concurrent.CancellationException
import retrofit2.HttpException

class DeviceService(
    val api: ApiService,
    val authManager: AuthManager,
    val researchSource: ResearchSource,
) {
    suspend fun revoke(deviceId: String): DeviceActionOutcome {
        researchSource.prepare()

        // With no stored token no request is made, and the caller gets Unauthorized at once.
        if (authManager.secureStorage.token() == null) {
            return DeviceActionOutcome.Unauthorized
        }

        return try {
            executeWithRetry { token ->
                api.revokeDevice(token = token, deviceId = deviceId)
            }
            DeviceActionOutcome.Success
        } catch (e: CancellationException) {
            throw e
        } catch (e: HttpException) {
            when (e.code()) {
                // A 401 gets here only after executeWithRetry has already tried recovery, either
                // from the retried call or as the cause of a failed recovery.
                401 -> DeviceActionOutcome.Unauthorized
                // A 404 is reported as Success, the same as a completed revoke, and is not logged.
                404 -> DeviceActionOutcome.Success
                else -> {
                    Log.e(TAG, e) { "DeviceService.revoke HTTP error code=${e.code()}" }
                    DeviceActionOutcome.Failed(e)
                }
            }
        } catch (e: Throwable) {
            Log.e(TAG, e) { "DeviceService.revoke non-HTTP error" }
            DeviceActionOutcome.Failed(e)
        }
    }

    suspend fun list(token: String): ListDevicesResult {
        researchSource.prepare()
        if (authManager.secureStorage.token() == null) return ListDevicesResult.Unauthorized

        return try {
            val response: DeviceListResponse = executeWithRetry { currentToken ->
                api.listDevices("Bearer $currentToken", token)
            }
            ListDevicesResult.Success(response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: HttpException) {
            Log.e(TAG, e) { "DeviceService.list HTTP error code=${e.code()}" }
            when (e.code()) {
                401 -> ListDevicesResult.Unauthorized
                else -> ListDevicesResult.Failed(e)
            }
        } catch (e: Throwable) {
            Log.e(TAG, e) { "DeviceService.list non-HTTP error" }
            ListDevicesResult.Failed(e)
        }
    }

    suspend fun rename(
        deviceId: String,
        name: String,
    ): DeviceActionOutcome {
        researchSource.prepare()
        if (authManager.secureStorage.token() == null) return DeviceActionOutcome.Unauthorized

        return try {
            executeWithRetry { token ->
                api.renameDevice("Bearer $token", deviceId, RenameDeviceRequest(name))
            }
            DeviceActionOutcome.Success
        } catch (e: CancellationException) {
            throw e
        } catch (e: HttpException) {
            Log.e(TAG, e) { "DeviceService.rename HTTP error code=${e.code()}" }
            when (e.code()) {
                401 -> DeviceActionOutcome.Unauthorized
                else -> DeviceActionOutcome.Failed(e)
            }
        } catch (e: Throwable) {
            Log.e(TAG, e) { "DeviceService.rename non-HTTP error" }
            DeviceActionOutcome.Failed(e)
        }
    }

    suspend fun <T> runWithSession(
        session: PushOwner,
        block: suspend (String) -> T,
    ): T {
        researchSource.prepare()
        // This check comes first so that a snapshot that is no longer active never issues a
        // request.
        if (!authManager.isSnapshotActive(session)) throw CancellationException("Device request session superseded")

        try {
            return block(session.token)
        } finally {
            // The session is checked again so a superseded session never yields a result or error.
            researchSource.prepare()
            if (!authManager.isSnapshotActive(session)) throw CancellationException("Device request session superseded")
        }
    }

    /**
     * Example: the first call returns 401 and recovery gives Refreshed, so block runs a second
     * time with the new session's token. A 401 from that second run is not caught here and reaches
     * the caller.
     */
    suspend fun <T> executeWithRetry(block: suspend (token: String) -> T): T {
        val snapshot =
            authManager.currentSnapshot() ?: throw CancellationException(
                "Device request session superseded",
            )

        return try {
            runWithSession(snapshot, block)
        } catch (e: HttpException) {
            // Only a 401 leads to recovery; every other HTTP error goes straight to the caller.
            if (e.code() != 401) throw e

            Log.d(TAG) { "DeviceService: 401, refreshing token and retrying" }
            val refreshed = authManager.recoverSession(snapshot)
            when (refreshed) {
                is RefreshOutcome.Refreshed -> runWithSession(refreshed.session, block)
                is RefreshOutcome.Failed -> {
                    // If the snapshot was replaced in the meantime, the failure is reported as
                    // cancellation rather than as the recovery's cause.
                    if (!authManager.isSnapshotActive(snapshot)) {
                        throw CancellationException("Device request session superseded")
                    }
                    throw refreshed.cause
                }
            }
        }
    }

    private companion object {
        const val TAG = "Aegis.Lifecycle"
    }
}
