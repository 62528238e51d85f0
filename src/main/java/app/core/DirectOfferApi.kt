/*
 * Defines a Retrofit POST that sends a DirectOfferRequest with the given Authorization header. The
 * body type is Unit, so callers judge the outcome by the Response status.
 */
package app.core

import com.jalsavik.aegissole.core.residential.net.DirectOfferRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The control plane's residential direct offer: this device's direct IPv6 endpoint for the host it dialed. */
interface DirectOfferApi {
    @POST("residential/direct-offer")
    suspend fun directOffer(@Header("Authorization") bearer: String, @Body request: DirectOfferRequest): Response<Unit>
}
