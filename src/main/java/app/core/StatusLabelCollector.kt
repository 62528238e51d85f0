/*
 * Receives indexed HTTP results from a channel and records a status label for each, stopping at
 * the first 2xx answer or after one result per endpoint.
 */
package app.core

import kotlinx.coroutines.channels.Channel
import java.util.ArrayList
import kotlin.jvm.internal.Ref

@Suppress("unused")
class StatusLabelCollector(
    private val remaining: List<OfflineEndpoint>,
    private val requests: Channel<Pair<Int, HttpResult>>,
    private val statusLabels: ArrayList<String>,
    private val successState: Ref.BooleanRef,
    private val doneState: Ref.BooleanRef,
) : SuspendLambda(2) {
    suspend fun collectRace() {
        var items = remaining.size
        while (items > 0) {
            val (index, info) = requests.receive()
            // For example, code 404 gives "http_404", while code 0 with a null message gives "io".
            statusLabels[index] = if (info.code > 0) "http_${info.code}" else info.message ?: "io"
            // Any HTTP answer counts here, not only a 2xx one.
            successState.element = successState.element || info.code > 0
            if (info.code in 200..299) {
                doneState.element = true
                return
            }
            items--
        }
    }
}
