package app.core

import com.jalsavik.aegissole.core.network.AdBlockResponse
import com.jalsavik.aegissole.core.network.RoutingRulesResponse
import retrofit2.http.GET

/** Retrofit interface of the static content API (`https://static.content.example/`): the lists ConfigSyncManager fetches. */
interface StaticContentApi {
    /** The ad-block domain list. */
    @GET("adblock/v1/domains.json")
    suspend fun adBlockList(): AdBlockResponse

    /** The routing rules the tunnel's config carries. */
    @GET("routing/v1/rules.json")
    suspend fun routingRules(): RoutingRulesResponse
}
