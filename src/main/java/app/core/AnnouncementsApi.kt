package app.core

import com.jalsavik.aegissole.core.announcements.AnnouncementListResponse
import kotlinx.serialization.json.JsonElement
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

/** Retrofit interface of the control plane's announcements (the DI graph names it AnnouncementApi). */
interface AnnouncementsApi {

    /** Announcements for [locale]; the caller also reads the response's `Date` header. */
    @GET("announcements")
    suspend fun fetchAnnouncements(
        @Header("Authorization") token: String,
        @Query("locale") locale: String,
    ): Response<AnnouncementListResponse>

    /** Generic authorised GET of [endpoint] (relative to the base URL, or absolute). */
    @GET
    suspend fun fetch(
        @Header("Authorization") bearer: String,
        @Url endpoint: String,
    ): JsonElement
}
