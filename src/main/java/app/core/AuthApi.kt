/*
 * Declares the auth service's endpoints for Retrofit as suspend functions returning Response. A
 * non-2xx status therefore does not throw: callers read isSuccessful and the error body
 * themselves, and AuthManager.call turns both into a Result. Endpoints whose answer body is not
 * used are typed Response<Unit>.
 */
package app.core

import com.jalsavik.aegissole.core.network.SupabaseAuthResponse
import com.jalsavik.aegissole.core.network.SupabaseOtpRequest
import com.jalsavik.aegissole.core.network.SupabaseOtpVerifyRequest
import com.jalsavik.aegissole.core.network.SupabasePasswordRequest
import com.jalsavik.aegissole.core.network.SupabaseRefreshRequest
import com.jalsavik.aegissole.core.network.SupabaseResendRequest
import com.jalsavik.aegissole.core.network.SupabaseResetRequest
import com.jalsavik.aegissole.core.network.SupabaseSignupVerifyRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Retrofit interface of the Supabase-style (GoTrue) auth API, base `https://auth.service.example/auth/v1/`
 * (the route interceptor moves a call to the fallback `https://cp.service.example/auth-edge/`). One method for
 * each request class of core/network; an error answer comes back as an unsuccessful Response.
 */
interface AuthApi {
    @POST("signup")
    suspend fun signUp(@Body body: SupabasePasswordRequest): Response<Unit>

    /**
     * Sign-up confirmation and one-time-code sign-in share this path; only the request body
     * differs.
     */
    @POST("verify")
    suspend fun verifySignup(@Body body: SupabaseSignupVerifyRequest): Response<SupabaseAuthResponse>

    @POST("verify")
    suspend fun verifyOtp(@Body body: SupabaseOtpVerifyRequest): Response<SupabaseAuthResponse>

    /**
     * The grant type rides in the query string, so password sign-in and refresh share the token
     * path.
     */
    @POST("token?grant_type=password")
    suspend fun signInWithPassword(@Body body: SupabasePasswordRequest): Response<SupabaseAuthResponse>

    @POST("token?grant_type=refresh_token")
    suspend fun refresh(@Body body: SupabaseRefreshRequest): Response<SupabaseAuthResponse>

    @POST("otp")
    suspend fun sendOtp(@Body body: SupabaseOtpRequest): Response<Unit>

    @POST("resend")
    suspend fun resend(@Body body: SupabaseResendRequest): Response<Unit>

    @POST("recover")
    suspend fun recover(@Body body: SupabaseResetRequest): Response<Unit>

    /**
     * Takes the whole header value, so the caller adds the Bearer prefix; the request has no body.
     */
    @POST("logout")
    suspend fun logout(@Header("Authorization") authorization: String): Response<Unit>
}
