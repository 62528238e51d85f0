/*
 * Extends DayRepository with suspending reads and writes of the usage database, and defines the
 * records the tracker passes in. Every write goes through DbCalls.write, so its steps share one
 * writable connection and one transaction and are stored together or not at all. Reads use
 * DbCalls.perform, read-only and outside a transaction. A session goes through startActiveDay,
 * then saveActiveDay for each sample, then saveDays at its end. The running session is kept as row
 * 1 of the checkpoint table throughout.
 */
package app.core

import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import java.time.LocalDate
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// The usage statistics' store pieces around DayRepository (statistics.db through Room): the
// generated access object's calls (DbCalls, TokenRepository.fetchPayload), the rows UsageTracker keeps (the
// active session's checkpoint, days, completed sessions) and what the statistics screen reads.

/** A day's usage as DayRepository names it: the daily_usage row (DailyUsage). */
typealias DayUsage = DailyUsage

/**
 * The date text as stored, the same LocalDate.toString form that addUsage writes.
 */
val DailyUsage.day: String get() = date

/** A tunnel session as UsageTracker keys it: the service's session (start time and id). */
typealias SessionKey = SessionIdentity

/**
 * The session id as given; hasDay and saveDays look sessions up by this text.
 */
val SessionIdentity.id: String get() = sessionId

/** The counters UsageTracker splits: A is sent (upload), B received (download). */
val TrafficCounters.amountA: Long get() = txBytes
val TrafficCounters.amountB: Long get() = rxBytes

/** The run clock UsageTracker measures time on (elapsed realtime). */
object SystemClock : Clock()

/** The wall clock UsageTracker dates usage by. */
object EpochClock : Clock() {
    /**
     * Milliseconds since the epoch, the same unit as the checkpoint's wall-clock time and
     * completedAtMs.
     */
    override fun now(): Long = System.currentTimeMillis()
}

/** Room's DBUtil calls as the generated access object makes them. */
object DbCalls {
    /** Runs action (a statement on a connection) on a connection of db. */
    suspend fun perform(db: ConnectionSource, readOnly: Boolean, inTransaction: Boolean, action: (Any?) -> Any?): Any? =
        performSuspending(db, readOnly, inTransaction) { connection -> action.invoke(RoomConnection(connection)) }

    /** Runs block in one transaction on db. */
    suspend fun inTransaction(db: ConnectionSource, block: suspend () -> Unit) {
        // Unlike write's block, this block may suspend; Room runs all of it inside one
        // transaction.
        performInTransactionSuspending(db, block)
    }

    /** Runs block on one writable connection of db, in a transaction. */
    suspend fun <R> write(db: ConnectionSource, block: (DatabaseConnection) -> R): R =
        performSuspending(db, false, true) { connection: SQLiteConnection -> block(RoomConnection(connection)) }
}

/** TokenRepository.fetchPayload (makes the date's zeroed row when there is none), suspending. */
suspend fun TokenRepository.fetchPayload(date: String) {
    // Hands this coroutine's continuation to the callback-style companion call, so the function
    // returns at once when the call finishes synchronously and otherwise resumes when it
    // completes.
    suspendCoroutineUninterceptedOrReturn<Any?> { TokenRepositoryCompanion.fetchPayload(this, date, it) }
}

/** One day's share of a session's usage: bytes sent (A), received (B) and protected seconds (C). */
data class UsageRecord(val date: LocalDate, val amountA: Long, val amountB: Long, val amountC: Long)

/** Time of the running session on one date not yet counted as a whole second. */
data class DailySlice(val date: LocalDate, val millis: Long)

/**
 * A day's three totals: A bytes sent, B bytes received, C protected seconds, as in UsageRecord.
 */
data class DayTotals(val amountA: Long, val amountB: Long, val amountC: Long)

/** A session's end with its final counters. */
data class SessionEnd(val session: SessionKey, val counters: TrafficCounters)

/** UsageTracker's state before an update, restored when the update can't be stored. */
data class UsageState(
    val amountA: Long,
    val amountB: Long,
    val startTime: Long,
    val endTime: Long,
    val pendingMillis: Long,
    val dailySlices: List<DailySlice>
)

/**
 * The running session as stored (traffic_ingestion_checkpoint, row 1): its counters at the last sample,
 * the run-clock and wall-clock times of that sample, and the time not yet counted ("date:ms;..." slices).
 */
data class ActiveDay(
    val session: SessionKey,
    val amountA: Long,
    val amountB: Long,
    val startTime: Long,
    val endTime: Long,
    val pendingMillis: Long,
    val dailySlices: String
)

/** Row 1 of traffic_ingestion_checkpoint, as MultiLambda kind 4 reads it (the running session as stored). */
class Callback2(
    val id: Int,
    val sessionId: String,
    val startTimeMs: Long,
    val lastTxBytes: Long,
    val lastRxBytes: Long,
    val lastSampleElapsedMs: Long,
    val lastSampleWallClockMs: Long,
    val pendingElapsedMillis: Long,
    val pendingElapsedSegments: String
)

/** The last seven days: how many had traffic, and their bytes. */
data class RetentionWindow(val activeDays: Int, val totalBytes: Long)

/**
 * Lets a connection run the store's lambda-style actions by passing itself as the argument.
 */
private fun DatabaseConnection.run(action: (Any?) -> Any?): Any? = action.invoke(this)

/** Adds one day's record to its daily_usage row (made first when missing). */
private fun DatabaseConnection.addUsage(record: UsageRecord) {
    /**
     * The day key is LocalDate's ISO text, matching the date strings the other writes use.
     */
    val date = record.date.toString()
    /**
     * The row has to exist before the add; otherwise an add on a new day would find no row to
     * update.
     */
    run(TrafficStoreAction(date, 7))
    run(DrawingTask(record.amountA, record.amountB, record.amountC, date))
}

/** The running session as row 1 of traffic_ingestion_checkpoint (LambdaAdapter kind 5 stores it). */
private fun ActiveDay.checkpoint(): Callback2 = Callback2(1, session.sessionId, session.startTimeMs, amountA, amountB,
    startTime, endTime, pendingMillis, dailySlices)

/** The running session UsageTracker stored, if any. */
suspend fun DayRepository.loadActiveDay(): ActiveDay? =
    (DbCalls.perform(store.dispatcher, true, false, MultiLambda(4)) as Callback2?)?.let {
        // A missing row maps to null, which callers read as no running session; otherwise the
        // columns map across in order, with the session key rebuilt from startTimeMs and
        // sessionId.
        ActiveDay(SessionKey(it.startTimeMs, it.sessionId), it.lastTxBytes, it.lastRxBytes, it.lastSampleElapsedMs,
            it.lastSampleWallClockMs, it.pendingElapsedMillis, it.pendingElapsedSegments)
    }

/** Whether the session with this id is completed (its days are stored). */
suspend fun DayRepository.hasDay(sessionId: String): Boolean =
    DbCalls.perform(store.dispatcher, true, false, TrafficStoreAction(sessionId, 6)) as Boolean

/** A session starts on date: the day counts one more session, and the session is stored as running. */
suspend fun DayRepository.startActiveDay(date: LocalDate, active: ActiveDay) {
    // All three steps share one transaction, so a failure stores neither the extra session count
    // nor the checkpoint.
    DbCalls.write(store.dispatcher) {
        it.run(TrafficStoreAction(date.toString(), 7))
        // Both actions use the same date text; kind 7 makes sure the row exists before kind 9
        // counts the session.
        it.run(TrafficStoreAction(date.toString(), 9))
        it.run(LambdaAdapter(5, store, active.checkpoint()))
    }
}

/** A sample of the running session: its records are added to their days and the session stored as it now is. */
suspend fun DayRepository.saveActiveDay(records: List<UsageRecord>, active: ActiveDay) {
    DbCalls.write(store.dispatcher) {
        // Day records and the checkpoint commit together, so a sample's bytes are never counted
        // without the counters they were measured from, nor the reverse.
        records.forEach { record -> it.addUsage(record) }
        it.run(LambdaAdapter(5, store, active.checkpoint()))
    }
}

/** A session ends: its last records are added, it is marked completed and no longer stored as running. */
suspend fun DayRepository.saveDays(records: List<UsageRecord>, sessionId: String) {
    DbCalls.write(store.dispatcher) {
        records.forEach { record -> it.addUsage(record) }
        // OR IGNORE means a second end for the same sessionId keeps the first completedAtMs row
        // rather than failing.
        it.prepare("INSERT OR IGNORE INTO completed_traffic_session (sessionId, completedAtMs) VALUES (?, ?)").use { statement ->
            statement.bindText(sessionId, 1)
            // sessionId fills the first placeholder and the current wall-clock milliseconds fill
            // the second.
            statement.bindLong(System.currentTimeMillis(), 2)
            // One step runs the insert; use then closes the statement even if step throws.
            statement.step()
        }
        // Runs last, in the same transaction as the inserts above.
        it.run(TrafficStoreAction(sessionId, 8))
    }
}

/** How long the running session has lasted by its last stored sample, in seconds; 0 with none. */
suspend fun DayRepository.sessionSeconds(): Long {
    // With no stored session, the result is 0 rather than null.
    val active = loadActiveDay() ?: return 0L
    // Measured to the last sample's wall time, not to now, so the figure lags until the next
    // sample. Example: start 1000000 and end 1125500 give 125; integer division drops the rest,
    // and an end before the start gives 0.
    return ((active.endTime - active.session.startTimeMs) / 1000L).coerceAtLeast(0L)
}

/** All bytes ever counted (every day's upload and download). */
suspend fun DayRepository.loadLifetimeBytes(): Long =
    (DbCalls.perform(store.dispatcher, true, false, MultiLambda(3)) as Number).toLong()
