/*
 * Asks the control plane for a single-sign-on web link and reduces the answer to a usable URL or
 * null. SsoApi is the Retrofit endpoint. Counters builds the bearer header and the {path, locale}
 * JSON body, absorbs failures, and pulls out the url field. SsoUrlRequest binds the arguments into
 * a suspend function of a coroutine scope, so a caller can launch it later; the scope itself is
 * not passed on.
 */
package app.core

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The control plane's single-sign-on link request (base `https://cp.service.example/`). */
interface SsoApi {
    /** A one-time sign-in link of the signed-in account to its web page at [body]'s `path` ({path, locale}): {url}. */
    @POST("sso/url")
    suspend fun ssoUrl(@Header("Authorization") bearer: String, @Body body: JsonObject): JsonObject
}

/**
 * The single-sign-on helper (the callers also name it SsoHelper): asks the control plane for a link that signs the
 * account of [token] in on the web site and opens [path] there (the checkout, the subscription portal), so the
 * user needn't sign in again in the browser.
 */
class Counters(private val api: SsoApi) {
    /** The signed-in link to [path] in [locale], or null when the control plane gives none (the caller then opens the plain page). */
    suspend fun buildSsoUrl(token: String, path: String, locale: String): String? {
        val answer = try {
            api.ssoUrl("Bearer $token", buildJsonObject {
                put("path", path)
                put("locale", locale)
            })
        } catch (e: Exception) {
            // Cancellation is rethrown so the caller's coroutine still stops; if it were caught
            // with the other exceptions, a cancel would become a logged warning and a null link.
            if (e is kotlinx.coroutines.CancellationException) throw e
            Logs.log.warn(e, "sso url request failed")
            return null
        }
        // The result is null unless url is a non-blank JSON string. A number, a JSON null, an
        // empty or blank string, or a missing key all give null; for example {"url": 5} and
        // {"url": ""} both yield null.
        return (answer["url"] as? JsonPrimitive)?.takeIf { it.isString }?.content?.takeIf { it.isNotBlank() }
    }
}

/** The checkout's SSO request, run on the IO dispatcher: [ssoHelper]'s link to [path] for [token], or null. */
class SsoUrlRequest(
    private val token: String,
    private val path: String,
    private val locale: String,
    private val ssoHelper: Counters,
) : suspend (kotlinx.coroutines.CoroutineScope) -> String? {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): String? = ssoHelper.buildSsoUrl(token, path, locale)
}
