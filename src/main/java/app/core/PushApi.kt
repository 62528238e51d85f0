package app.core

import com.jalsavik.aegissole.core.network.PushTokenCleanupRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit interface of the control plane's push-token rows (PushRegistrar). A cleanup needs no
 * session: the registration's cleanup token, handed out when the token was registered, is the proof.
 */
interface PushApi {

    /** Deletes the token row of [request]'s registration; 2xx, or 404 for a row already gone. */
    @POST("push/registrations/cleanup")
    suspend fun cleanupRegistration(@Body request: PushTokenCleanupRequest): Response<Unit>
}
