package app.core

import com.jalsavik.aegissole.core.update.UpdateManifest
import retrofit2.http.GET

/** Retrofit interface of the self-update service: the manifest of the latest APK. */
interface UpdateService {

    /** The latest release's manifest (version, size, SHA-256, download URL). */
    @GET("update/manifest.json")
    suspend fun fetchManifest(): UpdateManifest
}
