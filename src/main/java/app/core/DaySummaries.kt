/*
 * Declares the data shapes for per-source daily summaries and traffic records, along with three
 * write tasks that store nothing. Each write task is a parameterless suspend function. Invoking
 * any of them throws UnsupportedOperationException through noSummaryTable, so a caller that awaits
 * one gets that exception instead of a completed write.
 */
package app.core

import java.time.LocalDate
import kotlin.coroutines.Continuation

// The other kind of day DayRepository's saveDay/saveRecords/loadCachedDay/saveDayWithRecords name
// (a source's daily summary and its traffic records). statistics.db (StatisticsSchemaDelegate's schema) has no
// table for them and nothing in the app calls these: their writes refuse, saying so (loadCachedDay reads
// through MultiLambda kind 4, as the first commit has it).

/** Where a daily summary comes from. */
data class SessionKey2(val sourceId: String, val sourceName: String)

data class DailySummary(
    val source: SessionKey2,
    val total: Int,
    val completed: Int,
    val inactive: Int,
    val active: Int,
    val peakMbps: Double,
    val updatedAt: Long,
)

data class DailySummaryEntity(
    val sourceId: String,
    val sourceName: String,
    val total: Int,
    val completed: Int,
    val inactive: Int,
    val active: Int,
    val peakMbps: Double,
    val updatedAt: Long,
) {
    companion object {
        /**
         * Flattens the nested SessionKey2 into separate sourceId and sourceName fields; the
         * counts, the peak and the timestamp are copied unchanged.
         */
        fun from(summary: DailySummary) = DailySummaryEntity(summary.source.sourceId, summary.source.sourceName, summary.total,
            summary.completed, summary.inactive, summary.active, summary.peakMbps, summary.updatedAt)
    }
}

data class TrafficRecord(val id: String, val start: Long, val end: Long, val day: LocalDate)

/**
 * This class holds day as a String, while TrafficRecord holds a LocalDate, so moving a record
 * between the two needs a date formatting or parsing step.
 */
data class TrafficRecordEntity(val id: String, val start: Long, val end: Long, val day: String)

/**
 * The Nothing return type lets each invoke below satisfy its Unit signature while always throwing.
 */
private fun noSummaryTable(): Nothing = throw UnsupportedOperationException("statistics.db keeps no daily summaries or traffic records")

class DaySummaryWrite(val store: TokenRepository, val date: String, val payload: DailySummaryEntity, completion: Continuation<*>?) :
    suspend () -> Unit {
    override suspend fun invoke() = noSummaryTable()
}

class RecordsWriter(val store: TokenRepository, val records: List<TrafficRecordEntity>, val label: String, val now: Long,
    completion: Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() = noSummaryTable()
}

class DayRecordsWrite(val store: TokenRepository, val records: List<TrafficRecordEntity>, val payload: DailySummaryEntity,
    completion: Continuation<*>?) : suspend () -> Unit {
    override suspend fun invoke() = noSummaryTable()
}
