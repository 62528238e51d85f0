/*
 * Sends fleet lease calls as JSON over HTTP and returns the raw response text for the caller to
 * decode. Every public call builds a request through url and body, then passes it to send. send
 * runs the blocking call on the IO dispatcher, closes the response and turns a status outside 2xx
 * into a FleetPlacementException. The only state is the client, the Json instance and the base
 * URL, so calls have no required order.
 */
package app.core

import com.jalsavik.aegissole.core.fleet.FleetCreate
import com.jalsavik.aegissole.core.fleet.FleetRenew
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * The fleet lease transport on the control plane (FleetAdmission's `transport`): create a lease
 * (`POST fleet/lease` with a [FleetCreate]), renew it (`POST fleet/lease/renew?node_id=` with a
 * [FleetRenew]) and give it back (`DELETE fleet/lease?node_id=`). The client is the control plane's,
 * which signs each request with the session's token. A transport failure is an [IOException]; an
 * answer other than 2xx is a [FleetPlacementException] carrying the server's error code.
 */
class RetryAction(
    private val client: OkHttpClient,
    private val json: Json,
    private val baseUrl: String = "https://cp.service.example/",
) {
    /** The push owner's manager and owner DispatchTask kind 9 reads; no built code sets them. */
    @JvmField var manager: Any? = null
    @JvmField var owner: Any? = null

    /** The decision's JSON for a new lease. */
    suspend fun create(request: FleetCreate): String =
        send(Request.Builder().url(url("fleet/lease", null)).post(body(json.encodeToString(FleetCreate.`$serializer`.INSTANCE as KSerializer<FleetCreate>, request))).build())

    /** The renewed decision's JSON. */
    suspend fun renew(nodeId: String?, request: FleetRenew): String =
        send(Request.Builder().url(url("fleet/lease/renew", nodeId)).post(body(json.encodeToString(FleetRenew.`$serializer`.INSTANCE as KSerializer<FleetRenew>, request))).build())

    /** The datagram authorization (JSON) of the lease on [nodeId] for the lane key [publicKey]. */
    suspend fun authorize(nodeId: String, publicKey: ByteArray): String =
        send(Request.Builder().url(url("fleet/lease/auth", nodeId))
            .post(body("{\"public_key\":\"" + java.util.Base64.getEncoder().encodeToString(publicKey) + "\"}")).build())

    /**
     * Returns nothing: the body of a successful delete is read and dropped, while failures still
     * throw from send.
     */
    suspend fun releaseLease(nodeId: String) {
        send(Request.Builder().url(url("fleet/lease", nodeId)).delete().build())
    }

    private fun url(path: String, nodeId: String?): HttpUrl {
        // The path is appended as plain text, so baseUrl must end with a slash; toHttpUrl throws
        // IllegalArgumentException for a string that is not a valid http or https URL.
        val builder = (baseUrl + path).toHttpUrl().newBuilder()
        // addQueryParameter percent-encodes the id, so an id holding spaces or & cannot split the
        // query; a null id adds no query, as create uses. For example, renew with "n1" gives the
        // base plus fleet/lease/renew?node_id=n1.
        if (nodeId != null) builder.addQueryParameter("node_id", nodeId)
        return builder.build()
    }

    /**
     * Every body gets the application/json type, including authorize's hand-built text; standard
     * Base64 output has no quote or backslash, so that text needs no escaping.
     */
    private fun body(text: String) = text.toRequestBody("application/json".toMediaType())

    /**
     * execute blocks the thread until the server answers, so it runs on the IO dispatcher rather
     * than the caller's thread; use closes the response on both the return path and the throw
     * path.
     */
    private suspend fun send(request: Request): String = withContext(Dispatchers.IO) {
        client.newCall(request).execute().use { response ->
            val text = response.body?.string().orEmpty()
            // isSuccessful is true only for codes 200 to 299; the text is read first, with a
            // missing body read as an empty string, so the error can quote it.
            if (!response.isSuccessful) {
                // Pulls the first "error" string field out of the body without parsing the JSON: a
                // 409 with body {"error": "busy"} gives "fleet 409: busy", and a body without that
                // field is quoted whole.
                val code = Regex("\"error\"\\s*:\\s*\"([^\"]*)\"").find(text)?.groupValues?.get(1)
                throw FleetPlacementException("fleet ${response.code}: ${code ?: text}")
            }
            text
        }
    }
}
