/*
 * Wraps a suspending Retrofit call so HTTP errors raised as HttpException become an ordinary
 * Response; any other exception still reaches the caller.
 */
package app.core

import retrofit2.HttpException
import retrofit2.Response

/** Runs one Retrofit request; a refusal thrown as HttpException comes back as its response, so callers read the status. */
suspend fun <T> safeApiCall(request: suspend () -> Response<T>): Response<T> =
    try {
        request()
    } catch (e: HttpException) {
        @Suppress("UNCHECKED_CAST")
        e.response() as Response<T>
    }
