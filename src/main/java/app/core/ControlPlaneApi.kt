package app.core

import com.jalsavik.aegissole.core.diagnostics.ConnectionQualityReport
import com.jalsavik.aegissole.core.network.AnomalyReport
import com.jalsavik.aegissole.core.network.EntitlementView
import com.jalsavik.aegissole.core.network.InviteClaimRequest
import com.jalsavik.aegissole.core.network.InviteClaimResponse
import com.jalsavik.aegissole.core.network.InviteView
import com.jalsavik.aegissole.core.network.PairingApproveResponse
import com.jalsavik.aegissole.core.network.PairingInfoResponse
import com.jalsavik.aegissole.core.network.PairingLookupRequest
import com.jalsavik.aegissole.core.network.PairingPollRequest
import com.jalsavik.aegissole.core.network.PairingPollResponse
import com.jalsavik.aegissole.core.network.PairingStartRequest
import com.jalsavik.aegissole.core.network.PairingStartResponse
import com.jalsavik.aegissole.core.network.ProvisionRequest
import com.jalsavik.aegissole.core.network.ProvisionResponse
import com.jalsavik.aegissole.core.network.PushTokenCleanupRequest
import com.jalsavik.aegissole.core.network.PushTokenRequest
import com.jalsavik.aegissole.core.network.RedeemRequest
import com.jalsavik.aegissole.core.network.RedeemSuccess
import com.jalsavik.aegissole.core.network.SubscriptionStatus
import com.jalsavik.aegissole.core.network.TelegramBindingStartRequest
import com.jalsavik.aegissole.core.network.TelegramBindingStartResponse
import com.jalsavik.aegissole.core.network.TelegramBindingStatusResponse
import com.jalsavik.aegissole.core.residential.ResidentialTelemetryBatch
import com.jalsavik.aegissole.core.server.ServerListResponse
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

/** Retrofit interface of the control plane (base `https://cp.service.example/`); callers also name it ApiService. */
interface ControlPlaneApi {

    /** Registers this device for the signed-in account; [token] is sent as given (the caller passes no "Bearer "). */
    @POST("provision")
    suspend fun provision(
        @Header("Authorization") token: String,
        @Body request: ProvisionRequest,
    ): ProvisionResponse

    /** Current entitlement (the licence check). */
    @GET("entitlement")
    suspend fun entitlement(@Header("Authorization") bearer: String): EntitlementView

    /** Legacy subscription status, used when `entitlement` answers 404. */
    @GET("status")
    suspend fun status(@Header("Authorization") bearer: String): SubscriptionStatus

    /** Removes a device from the account; a non-2xx status throws HttpException (the caller treats 404 as done). */
    @DELETE("devices/{deviceId}")
    suspend fun revokeDevice(
        @Header("Authorization") token: String,
        @Path("deviceId") deviceId: String,
    )

    /** Generic authorised GET of [endpoint] (relative to the base URL, or absolute). */
    @GET
    suspend fun fetch(
        @Header("Authorization") bearer: String,
        @Url endpoint: String,
    ): JsonElement

    /** Uploads an anomaly or user diagnostic report. */
    @POST("diagnostics/anomaly")
    suspend fun upload(
        @Header("Authorization") accessToken: String,
        @Body report: AnomalyReport,
    )

    /** Switch for connection-quality uploads: on only when it answers 204 with `X-Aegis-Connection-Quality: 1`. */
    @GET("diagnostics/connection-quality")
    suspend fun connectionQualityProbe(): Response<Unit>

    /** Uploads one connection-quality report (best effort). */
    @POST("diagnostics/connection-quality")
    suspend fun uploadConnectionQuality(
        @Header("Authorization") bearer: String,
        @Body report: ConnectionQualityReport,
    )

    /** Uploads a batch of residential telemetry events; the caller acts on the status code. */
    @POST("residential/telemetry")
    suspend fun postEvents(
        @Header("Authorization") bearer: String,
        @Body batch: ResidentialTelemetryBatch,
    ): Response<Unit>

    /** Redeems a 16-character code; errors arrive as HttpException with a `RedeemError` body. */
    @POST("redeem")
    suspend fun redeemCode(
        @Header("Authorization") bearer: String,
        @Body body: RedeemRequest,
    ): RedeemSuccess

    /** Claims another user's invite code; errors arrive as HttpException with an `InviteClaimError` body. */
    @POST("invites/claim")
    suspend fun claimInvite(
        @Header("Authorization") bearerAuth: String,
        @Body request: InviteClaimRequest,
    ): InviteClaimResponse

    /** The signed-in user's own invite (code, share URL, counters). */
    @GET("invites/me")
    suspend fun fetchInvite(@Header("Authorization") bearerAuth: String): InviteView

    /** The server-list overlay of one control-plane host ([url] is absolute: the host is chosen per call). */
    @GET
    suspend fun serverList(
        @Url url: String,
        @Header("Authorization") bearer: String,
        @Header("X-Device-Id") deviceId: String,
    ): ServerListResponse

    /**
     * Deletes the push-token row of [request]'s registration (PushRegistrar's cleanup): the cleanup token
     * handed out at registration is the proof. 2xx, or 404 for a row already gone.
     */
    @POST("push/registrations/cleanup")
    suspend fun cleanupRegistration(@Body request: PushTokenCleanupRequest): Response<Unit>

    /**
     * Registers (or updates) this device's push token for the signed-in account under [request]'s registration id;
     * the cleanup token in it is what a later cleanup of that registration must show.
     */
    @POST("push/registrations")
    suspend fun registerPushToken(
        @Header("Authorization") authorization: String,
        @Body request: PushTokenRequest,
    ): Response<Unit>

    /** Starts binding a Telegram account to the signed-in one: Telegram's authorization page for it. */
    @POST("telegram/binding/start")
    suspend fun startTelegramBinding(
        @Header("Authorization") authorization: String,
        @Body request: TelegramBindingStartRequest,
    ): TelegramBindingStartResponse

    /** Whether a Telegram account is linked to the signed-in one. */
    @GET("telegram/binding")
    suspend fun getTelegramBindingStatus(@Header("Authorization") authorization: String): TelegramBindingStatusResponse

    /** Removes the Telegram link; any 2xx is success. */
    @DELETE("telegram/binding")
    suspend fun unbindTelegram(@Header("Authorization") authorization: String): Response<Unit>

    /** Starts a Telegram sign-in for this device ({platform, device_code, app_version}): {pairing_id, code, deeplink, interval, expires_in}. */
    @POST("telegram/signin/start")
    suspend fun startTelegramSignIn(@Body body: JsonObject): JsonObject

    /** A Telegram sign-in's status ({pairing_id}): {status: pending|slow_down|denied|expired|approved, token}. */
    @POST("telegram/signin/poll")
    suspend fun pollTelegramSignIn(@Body body: JsonObject): JsonObject

    /** A new device (the TV) starts pairing; no session. */
    @POST("pairing/start")
    suspend fun postPairingStart(@Body request: PairingStartRequest): PairingStartResponse

    /** The new device polls its pairing by device code: pending, slow_down, denied, expired, or approved with a session. */
    @POST("pairing/poll")
    suspend fun postPairingPoll(@Body request: PairingPollRequest): PairingPollResponse

    /** A signed-in device looks a pairing up by its token (from the scanned code) or user code. */
    @POST("pairing/lookup")
    suspend fun lookupPairing(@Header("Authorization") authorization: String, @Body request: PairingLookupRequest): PairingInfoResponse

    /** A signed-in device approves the pairing: the new device's next poll gets a session of this account. */
    @POST("pairing/approve")
    suspend fun approvePairing(@Header("Authorization") authorization: String, @Body request: PairingLookupRequest): PairingApproveResponse


    /** The account's devices; [deviceId] names this device, so the list marks it current. */
    @GET("devices")
    suspend fun listDevices(
        @Header("Authorization") bearer: String,
        @retrofit2.http.Query("device_id") deviceId: String,
    ): com.jalsavik.aegissole.core.network.DeviceListResponse

    /** Renames a device of the account. */
    @retrofit2.http.PATCH("devices/{deviceId}")
    suspend fun renameDevice(
        @Header("Authorization") bearer: String,
        @Path("deviceId") deviceId: String,
        @Body body: com.jalsavik.aegissole.core.network.DeviceRenameRequest,
    ): JsonObject

    /** The account's status: deleted, and when it is erased for good (readable while deleted). */
    @GET("account/status")
    suspend fun accountStatus(@Header("Authorization") bearer: String): com.jalsavik.aegissole.core.network.AccountStatus

    /** Deletes the account; afterwards its calls answer 403 account_deleted. */
    @DELETE("account")
    suspend fun deleteAccount(@Header("Authorization") bearer: String): Response<Unit>

    /** Reactivates a deleted account: the answer is a new session of it. */
    @POST("account/reactivate")
    suspend fun reactivateAccount(
        @Header("Authorization") bearer: String,
    ): com.jalsavik.aegissole.core.network.SupabaseAuthResponse
}
