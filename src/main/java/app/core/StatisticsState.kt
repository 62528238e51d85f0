/*
 * Defines the statistics screen's state, TableInfoReader, with every field defaulting to empty or
 * zero. It adds null-tolerant readers on ConnectedState and TrafficCounters. buildState makes a
 * refresh's state by copying the previous one, so the connection and live counter fields stay as
 * they were.
 */
package app.core

// The statistics screen's state (StatisticsViewModel.statsState, under the name the view model gives
// it) and how a refresh builds it.

/** The tunnel state the view model treats as connected. */
typealias Connected = ConnectedState

/** When the connected session started (wall clock). */
val ConnectedState.connectedAt: Long get() = startMs

/** The running session's bytes sent and received; 0 before its first sample. */
val TrafficCounters?.uploadBytes: Long get() = this?.txBytes ?: 0L
/**
 * Same rule as upload: a null counters object reads as 0 instead of throwing.
 */
val TrafficCounters?.downloadBytes: Long get() = this?.rxBytes ?: 0L

/**
 * What the statistics screen shows: the tunnel's connection and live counters, today's and the last seven
 * days' rows of statistics.db, the stored session's length, the connected time and bytes, and all bytes
 * ever counted.
 */
data class TableInfoReader(
    val isConnected: Boolean = false,
    val connectedSince: Long = 0L,
    val bytesUpload: Long = 0L,
    val bytesDownload: Long = 0L,
    val today: DailyUsage? = null,
    val week: List<DailyUsage> = emptyList(),
    val sessionSeconds: Long = 0L,
    val connectedSeconds: Long = 0L,
    val sessionBytes: Long = 0L,
    val lifetimeBytes: Long = 0L,
) {
    /** FunctionAdapter kinds 12 to 14's composables under this name (see MergedKindTargets.kt): nothing composes them; they emit nothing. */
    companion object {
        /**
         * The bodies are empty, so calling these has no effect on the composer.
         */
        @JvmStatic
        fun readTable(table: TableSpec, composer: Composer, changed: Int) {
        }

        @JvmStatic
        fun readColumns(columns: ColumnList, composer: Composer, changed: Int) {
        }

        @JvmStatic
        fun readIndex(index: IndexSpec, composer: Composer, changed: Int) {
        }
    }
}

/** A refresh's state: the loaded rows and times over the previous state (connection and counters kept). */
fun buildState(
    previous: TableInfoReader,
    today: DailyUsage,
    week: List<DailyUsage>,
    sessionSeconds: Long,
    connectedSeconds: Long,
    sessionBytes: Long
): TableInfoReader = previous.copy(
    today = today,
    week = week,
    sessionSeconds = sessionSeconds,
    connectedSeconds = connectedSeconds,
    sessionBytes = sessionBytes,
)
