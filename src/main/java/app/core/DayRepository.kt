/*
 * Reads and writes per-day traffic usage and daily summaries through the wrapped store, always on
 * the store's dispatcher. Writes hand a write object to DbCalls.inTransaction. Reads pass a
 * TrafficStoreAction or MultiLambda, chosen by a numeric code, to DbCalls.perform and cast the
 * untyped result to the expected type. Days are keyed by LocalDate.toString strings in yyyy-MM-dd
 * form.
 */
package app.core

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

class DayRepository(val store: TokenRepository) {

    suspend fun saveDay(date: LocalDate, result: DailySummary) {
        val dateStr = date.toString()
        val payload = DailySummaryEntity.from(result)
        DbCalls.inTransaction(store.dispatcher, DaySummaryWrite(store, dateStr, payload, null))
    }

    suspend fun loadDay(day: String): Any? {
        return DbCalls.perform(store.dispatcher, true, false, TrafficStoreAction(day, 6))
    }

    suspend fun loadToday(): DayUsage {
        // Today is worked out in the system default zone, so it matches the day strings that
        // LocalDate.now() gives elsewhere in this class.
        val today = Instant.ofEpochMilli(System.currentTimeMillis())
            .atZone(ZoneId.systemDefault())
            .toLocalDate()
            .toString()
        store.fetchPayload(today)
        // When no row is stored for today, an empty DayUsage for today is returned.
        return DbCalls.perform(store.dispatcher, true, false, TrafficStoreAction(today, 4)) as DayUsage?
            ?: DayUsage(today)
    }

    suspend fun loadLastWeek(): List<DayUsage> {
        // The window is today plus the six days before it. If today is the 10th, the start is the
        // 4th, and offsets 0..6 give the 4th through the 10th.
        val startDate = LocalDate.now().minusDays(6)
        val startStr = startDate.toString()
        @Suppress("UNCHECKED_CAST")
        val entries = DbCalls.perform(
            store.dispatcher, true, false, TrafficStoreAction(startStr, 5)
        ) as Iterable<DayUsage>
        // If two entries share a day, associateBy keeps the last one.
        val byDay = entries.associateBy { it.day }
        // One entry per day of the last seven days, empty where nothing is stored.
        return (0..6).map { offset ->
            val dayStr = startDate.plusDays(offset.toLong()).toString()
            byDay[dayStr] ?: DayUsage(dayStr)
        }
    }

    suspend fun saveRecords(records: List<TrafficRecord>, label: String) {
        // Each record's day is stored as its string form so that it matches the day keys used by
        // the reads.
        val phoneRecords = records.map { TrafficRecordEntity(it.id, it.start, it.end, it.day.toString()) }
        val now = System.currentTimeMillis()
        // The current time is taken once and passed with the label, so every record in the batch
        // gets the same timestamp.
        DbCalls.inTransaction(store.dispatcher, RecordsWriter(store, phoneRecords, label, now, null))
    }

    suspend fun loadCachedDay(): DailySummary? {
        // Returns null when nothing is cached. Otherwise sourceId and sourceName are joined back
        // into a SessionKey2.
        val entry = DbCalls.perform(store.dispatcher, true, false, MultiLambda(4)) as DailySummaryEntity?
            ?: return null
        return DailySummary(
            source = SessionKey2(entry.sourceId, entry.sourceName),
            total = entry.total,
            completed = entry.completed,
            inactive = entry.inactive,
            active = entry.active,
            peakMbps = entry.peakMbps,
            updatedAt = entry.updatedAt,
        )
    }

    suspend fun saveDayWithRecords(records: List<TrafficRecord>, result: DailySummary) {
        val phoneRecords = records.map { TrafficRecordEntity(it.id, it.start, it.end, it.day.toString()) }
        val payload = DailySummaryEntity.from(result)
        // Records and summary go into one transaction, so they are written together.
        DbCalls.inTransaction(store.dispatcher, DayRecordsWrite(store, phoneRecords, payload, null))
    }

    suspend fun loadRetentionWindow(): RetentionWindow {
        val startDate = LocalDate.now().minusDays(6).toString()
        // Both counts are read from the same start date. Casting through Number accepts any boxed
        // numeric type the action returns.
        val totalBytes = (DbCalls.perform(
            store.dispatcher, true, false, TrafficStoreAction(startDate, 3)
        ) as Number).toLong()
        val activeDays = (DbCalls.perform(
            store.dispatcher, true, false, TrafficStoreAction(startDate, 10)
        ) as Number).toInt()
        return RetentionWindow(activeDays = activeDays, totalBytes = totalBytes)
    }
}
