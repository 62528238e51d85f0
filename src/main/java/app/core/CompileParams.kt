/*
 * Measures ping latency to an endpoint and, when a non-blank tag is given, races it against a ping
 * to the tag to choose a winner. Without a tag, only the endpoint is pinged. With a tag, both
 * measurements start concurrently in the given scope. Each returns its latency and the nanoTime at
 * which it finished, and the two are compared once both are awaited. The side named by mode starts
 * at once, while the other first waits a short cooldown.
 */
package app.core

class CompileParams(
    private val tag : String?,
    private val client: CompilerOps,
    private val endpoint: String,
    private val retries: Int,
    private val mode: CompilationMode
) {
    suspend operator fun invoke(scope: TaskScope): ComparisonResult {
        // Untagged path: one ping, no challenger value, and the comparison flag is false. The
        // winner is baseline when the ping returned a latency and null when it returned null.
        if (tag == null || tag.isBlank()) {
            val latency: Double?
            with(client) {
                latency = ping(endpoint, retries, TIMEOUT_MILS)
            }
            return ComparisonResult(
                latency,
                null,
                false,
                latency?.let { CompilationMode.baseline }
            )
        }

        // The favoured side starts immediately and the other waits BENCH_COOLDOWN_MILS. For
        // example, mode baseline gives baseline 0 ms and challenger 250 ms.
        val baselineDelay = if (mode == CompilationMode.baseline) 0L else BENCH_COOLDOWN_MILS
        val challengerDelay = if (mode == CompilationMode.challenger) 0L else BENCH_COOLDOWN_MILS

        val baselineJob: PendingResult = scope.startAsync {
            measureLatency(client, retries, TIMEOUT_MILS, endpoint, baselineDelay)
        }
        val challengerJob: PendingValue = scope.startAsync {
            measureLatency(client, retries, TIMEOUT_MILS, tag, challengerDelay)
        }

        val baselineResult = baselineJob.await() as ValuePair
        val baselineMs = baselineResult.first as Double?
        val baselineFinishedAt = (baselineResult.second as Number).toLong()
        val challengerResult = challengerJob.awaitResult() as ValuePair
        val challengerMs = challengerResult.first as Double?
        val challengerFinishedAt = (challengerResult.second as Number).toLong()

        // The side that answered, or that finished first, wins.
        var winner: CompilationMode? = mode
        if (baselineMs == null && challengerMs == null) {
            winner = null
        } else if (baselineMs != null && challengerMs == null) {
            winner = CompilationMode.baseline
        } else if (baselineMs == null && challengerMs != null) {
            winner = CompilationMode.challenger
        } else if (baselineFinishedAt != challengerFinishedAt) {
            // The earlier finish wins. For example, baseline done at 1000 ns and challenger at
            // 1500 ns picks baseline.
            winner = if (baselineFinishedAt < challengerFinishedAt) CompilationMode.baseline else CompilationMode.challenger
        }

        return ComparisonResult(
            baselineMs,
            challengerMs,
            true,
            winner
        )
    }

    companion object {
        /**
         * Passed as the timeout to every ping, on both the tagged and the untagged path.
         */
        private const val TIMEOUT_MILS = 1500L
        private const val BENCH_COOLDOWN_MILS = 250L

        @JvmStatic
        suspend fun measureLatency(
            pingerRepository: CompilerOps,
            pingCount: Int,
            timeoutMills: Long,
            pingUrl: String,
            warmupDelaysMills: Long
        ): ValuePair {

            // The cooldown runs before the ping. It therefore delays the finish time used for the
            // comparison but is not part of the returned latency.
            if (warmupDelaysMills > 0) Pauses.pause(warmupDelaysMills)
            val latency  = with(pingerRepository) {
                ping(pingUrl, pingCount, timeoutMills)
            }
            // The finish time is read after the ping returns. nanoTime values are only compared
            // with each other, never with wall-clock time.
            return ValuePair(latency, System.nanoTime())
        }
    }
}
