/*
 * Delegates fetching the URL to CompileParams with the client, retry count, timeout and 1500.
 */
package app.core

import java.io.Serializable

class TimedFetchAction(
    private val url: String,
    private val timeout: Long,
    private val client: RequestClient,
    private val retries: Int,
) {
    suspend operator fun invoke(): Serializable =
        CompileParams.fetch(client, retries, 1500, url, timeout)
}
