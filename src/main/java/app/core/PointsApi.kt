package app.core

import com.jalsavik.aegissole.core.points.ClientPoints
import com.jalsavik.aegissole.core.points.PointsRedeemRequest
import com.jalsavik.aegissole.core.points.PointsRedeemSuccess
import com.jalsavik.aegissole.core.points.PointsSeenAck
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/** Retrofit interface of the points ledger on the control plane. */
interface PointsApi {

    /** The points ledger; 404 or 503 hide the feature. */
    @GET("points")
    suspend fun getPoints(@Header("Authorization") bearer: String): Response<ClientPoints>

    /** Acknowledges the current balance as seen; a 2xx clears the unseen mark. */
    @POST("points/seen")
    suspend fun markPointsSeen(
        @Header("Authorization") bearer: String,
        @Body body: EmptyRequest,
    ): Response<PointsSeenAck>

    /** Spends points for subscription days; the idempotency key makes a repeat safe. */
    @POST("points/redeem")
    suspend fun redeemPoints(
        @Header("Authorization") bearer: String,
        @Body request: PointsRedeemRequest,
    ): Response<PointsRedeemSuccess>
}
