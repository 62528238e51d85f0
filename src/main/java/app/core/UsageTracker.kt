/*
 * Turns cumulative traffic counters reported for a session into per-day usage records, plus whole
 * seconds of elapsed time, and persists them through a DayRepository. startSession stores a
 * baseline. updateCounters and finishSession then go through update, which works out the counter
 * deltas and the time elapsed since the last call, splits that time at local midnights, shares the
 * deltas across the days by duration, and hands the result to persist. In-progress state lives in
 * mutable fields that are saved as an ActiveDay and restored once by load, which each public
 * suspend method calls first. Sub-second remainders carry over between updates, so elapsed time is
 * only recorded in whole seconds.
 */
package app.core

import java.math.BigInteger
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

class UsageTracker(
    private val store: DayRepository,
    private val timeSource: Clock = SystemClock,
    private val epochSource: Clock = EpochClock,
    private val zoneId: ZoneId = ZoneId.systemDefault()
) {
    private companion object {
        /**
         * Upper bound on finished sessions remembered in recentIds; the oldest inserted key is
         * evicted first.
         */
        const val MAX_RECENT_KEYS = 64
        /**
         * Caps how many day slices splitByDay will produce before giving up and returning a
         * zero-length slice.
         */
        const val MAX_SLICES = 370
        /**
         * Allowed difference in milliseconds between the elapsed run time and the epoch delta
         * before day splitting is abandoned for the fallback date.
         */
        const val MAX_GAP_MILLIS = 2_000L
    }

    private var session: SessionKey? = null
    /**
     * Last cumulative counter values seen; update subtracts these to get the new usage.
     */
    private var amountA = 0L
    private var amountB = 0L
    /**
     * Reading of timeSource at the last update, while endTime holds the epochSource reading taken
     * at the same moment.
     */
    private var startTime = 0L
    private var endTime = 0L
    /**
     * Milliseconds not yet amounting to a full second, carried into the next update.
     */
    private var pendingMillis = 0L
    private var loaded = false
    /**
     * Dates that contributed to pendingMillis. recordUsage grows both by the same amount, and they
     * are cleared together once a second completes.
     */
    private val dailySlices = mutableListOf<DailySlice>()
    /**
     * Sessions already finished by this instance, kept in insertion order so duplicate
     * finishSession calls are ignored.
     */
    private val recentIds = linkedSetOf<SessionKey>()

    suspend fun load() {
        if (loaded) return
        // Set before reading so a failed or empty load is not retried.
        loaded = true
        val persisted = store.loadActiveDay() ?: return
        // A session the store already holds finished days for is not restored as active.
        if (store.hasDay(persisted.session.id)) return
        session = persisted.session
        amountA = persisted.amountA
        amountB = persisted.amountB
        startTime = persisted.startTime
        endTime = persisted.endTime
        pendingMillis = persisted.pendingMillis
        // Entries are "date:millis" pairs joined by ';'. A malformed date, a missing part or a
        // non-positive millis count drops only that entry.
        dailySlices.addAll(
            persisted.dailySlices
                .split(';')
                .mapNotNull { entry ->
                    val separator = entry.indexOf(':')
                    if (separator <= 0 || separator == entry.lastIndex) {
                        return@mapNotNull null
                    }
                    val date = runCatching { LocalDate.parse(entry.substring(0, separator)) }
                        .getOrNull()
                    val millis = entry.substring(separator + 1).toLongOrNull()
                    if (date == null || millis == null || millis <= 0L) return@mapNotNull null
                    DailySlice(date, millis)
                }
        )
    }

    private fun toLocalDate(epochMillis: Long): LocalDate =
        Instant.ofEpochMilli(epochMillis).atZone(zoneId).toLocalDate()

    private fun activeDay(): ActiveDay {
        // Callers must have set session first; otherwise requireNotNull throws.
        val current = requireNotNull(session)
        return ActiveDay(
            current,
            amountA,
            amountB,
            startTime,
            endTime,
            pendingMillis,
            dailySlices.joinToString(";") { "${it.date}:${it.millis}" }
        )
    }

    /**
     * Leaves loaded and recentIds untouched, so only the per-session state is cleared.
     */
    fun reset() {
        session = null
        amountA = 0
        amountB = 0
        startTime = 0
        endTime = 0
        pendingMillis = 0
        dailySlices.clear()
    }

    private fun LinkedHashMap<LocalDate, DayTotals>.accumulate(
        date: LocalDate,
        a: Long = 0,
        b: Long = 0,
        c: Long = 0
    ) {
        val current = get(date) ?: DayTotals(0L, 0L, 0L)
        put(date, DayTotals(current.amountA + a, current.amountB + b, current.amountC + c))
    }

    // Splits total across the slices by their duration; leftover units go to the largest remainders.
    private fun distributeProportionally(total: Long, slices: List<DailySlice>): List<Long> {
        // With slices of 1000 and 2000 ms and a total of 10, the quotients are 3 and 6, and the
        // one leftover unit goes to the larger remainder, giving 3 and 7.
        if (total == 0L) return slices.map { 0L }
        val totalMillis = slices.sumOf { it.millis }
        // Without any duration to weigh by, the whole total goes to the first slice.
        if (totalMillis <= 0L) return slices.indices.map { if (it == 0) total else 0L }
        // BigInteger keeps total times millis from overflowing a Long.
        val denominator = BigInteger.valueOf(totalMillis)
        val totalBig = BigInteger.valueOf(total)
        val quotients = LongArray(slices.size)
        var assigned = 0L
        val remainders = slices.indices.map { index ->
            val scaled = totalBig.multiply(BigInteger.valueOf(slices[index].millis))
            val division = scaled.divideAndRemainder(denominator)
            quotients[index] = division[0].toLong()
            assigned += quotients[index]
            IndexedValue(index, division[1])
        }
        // The leftover is smaller than the number of slices, so it fits in an Int.
        val extra = (total - assigned).toInt()
        remainders.sortedByDescending { it.value }.take(extra).forEach { quotients[it.index]++ }
        return quotients.asList()
    }

    /**
     * Returns null when the result would be negative or overflow, for example a large positive
     * left minus a negative right.
     */
    private fun safeSubtract(left: Long, right: Long): Long? {
        if (left < right) return null
        return runCatching { Math.subtractExact(left, right) }.getOrNull()
    }

    private fun recordUsage(date: LocalDate, millis: Long) {
        // Non-positive durations are ignored so no empty slices are stored.
        if (millis <= 0L) return
        val last = dailySlices.lastOrNull()
        if (last != null && last.date == date) {
            dailySlices[dailySlices.lastIndex] = DailySlice(last.date, last.millis + millis)
        } else {
            dailySlices.add(DailySlice(date, millis))
        }
        pendingMillis += millis
    }

    private fun splitByDay(
        startMillis: Long,
        durationMillis: Long,
        fallback: DailySlice
    ): List<DailySlice> {
        // If the start instant is out of range, the full fallback slice is used; every other
        // failure returns a zero-length slice on the fallback date.
        val start = runCatching { Instant.ofEpochMilli(startMillis) }.getOrNull()
            ?: return listOf(fallback)
        val end = runCatching { start.plusMillis(durationMillis) }.getOrNull()
            ?: return listOf(DailySlice(fallback.date, 0))
        val result = mutableListOf<DailySlice>()
        var current = start
        // Starting at 23:59:59.500 local time with 1000 ms gives 500 ms on that date and 500 ms on
        // the next.
        while (current.isBefore(end)) {
            if (result.size == MAX_SLICES) {
                return listOf(DailySlice(fallback.date, 0))
            }
            val date = current.atZone(zoneId).toLocalDate()
            val nextDay = runCatching {
                date.plusDays(1).atStartOfDay(zoneId).toInstant()
            }.getOrNull() ?: return listOf(DailySlice(fallback.date, 0))
            // Guards against a start of the next day that does not move time forward, which would
            // otherwise loop without progress.
            if (!nextDay.isAfter(current)) return listOf(DailySlice(fallback.date, 0))
            val next = if (nextDay.isBefore(end)) nextDay else end
            val slice = Duration.between(current, next).toMillis()
            if (slice <= 0L) return listOf(DailySlice(fallback.date, 0))
            result += DailySlice(date, slice)
            current = next
        }
        return result.takeIf { it.isNotEmpty() } ?: listOf(DailySlice(fallback.date, 0))
    }

    suspend fun startSession(newSession: SessionKey) {
        load()
        // An already stored session, or a repeat of the current one, is ignored.
        if (store.hasDay(newSession.id) || session == newSession) return
        val previous = session
        if (previous != null) {
            // The previous session's id is passed to saveDays with no records before its state is
            // cleared.
            store.saveDays(emptyList(), previous.id)
        }
        reset()
        val currentRun = timeSource.now()
        val currentEpoch = epochSource.now()
        session = newSession
        amountA = 0L
        amountB = 0L
        startTime = currentRun
        endTime = currentEpoch
        pendingMillis = 0L
        dailySlices.clear()
        // If the active day cannot be stored, memory is cleared again so it never holds a session
        // the store does not have.
        try {
            store.startActiveDay(toLocalDate(currentEpoch), activeDay())
        } catch (throwable: Throwable) {
            reset()
            throw throwable
        }
    }

    suspend fun finishSession(end: SessionEnd) {
        load()
        if (store.hasDay(end.session.id)) return
        if (session == null) {
            // Starts a zero baseline, so the final counters count in full as new usage.
            startSession(end.session)
        }
        if (session != end.session) return
        // A finish that was already processed for this key is dropped.
        if (!recentIds.add(end.session)) return
        if (recentIds.size > MAX_RECENT_KEYS) {
            recentIds.remove(recentIds.first())
        }
        try {
            update(end.counters, true)
            reset()
        } catch (throwable: Throwable) {
            // Forgetting the key lets the same finish be retried; persist has already restored the
            // counters and times.
            recentIds.remove(end.session)
            throw throwable
        }
    }

    suspend fun updateCounters(currentSession: SessionKey, counters: TrafficCounters) {
        load()
        if (session == currentSession) {
            update(counters, false)
        }
    }

    private suspend fun persist(
        currentSession: SessionKey,
        records: List<UsageRecord>,
        emitRecords: Boolean,
        snapshot: UsageState
    ) {
        try {
            if (emitRecords) {
                store.saveDays(records, currentSession.id)
            } else {
                // The active day written here already reflects the baselines and carry set by
                // update.
                store.saveActiveDay(records, activeDay())
            }
        } catch (throwable: Throwable) {
            // Restores the fields from before update, so a failed save leaves the tracker as it
            // was; session itself is not rolled back.
            amountA = snapshot.amountA
            amountB = snapshot.amountB
            startTime = snapshot.startTime
            endTime = snapshot.endTime
            pendingMillis = snapshot.pendingMillis
            dailySlices.clear()
            dailySlices.addAll(snapshot.dailySlices)
            throw throwable
        }
    }

    private suspend fun update(
        counters: TrafficCounters,
        emitRecords: Boolean
    ) {
        val currentSession = session ?: return
        val snapshot = UsageState(amountA, amountB, startTime, endTime, pendingMillis, dailySlices.toList())
        val currentRun = timeSource.now()
        val currentEpoch = epochSource.now()
        // A clock reading below startTime counts as no elapsed time.
        val elapsedRun = safeSubtract(currentRun, startTime) ?: 0L
        val previousEnd = endTime
        startTime = currentRun
        endTime = currentEpoch

        val totalA = counters.amountA.coerceAtLeast(0)
        val totalB = counters.amountB.coerceAtLeast(0)
        // A drop in either counter is taken as a counter reset: nothing is recorded, but the
        // baseline moves. With A going from 500 to 800 and B from 200 to 250, the deltas are 300
        // and 50.
        val hasNewUsage = totalA >= amountA && totalB >= amountB
        val deltaA = if (hasNewUsage) totalA - amountA else 0L
        val deltaB = if (hasNewUsage) totalB - amountB else 0L
        amountA = totalA
        amountB = totalB

        // With no elapsed time, any traffic goes to the current date and no seconds are added.
        val records = if (elapsedRun == 0L) {
            if (deltaA == 0L && deltaB == 0L) {
                emptyList()
            } else {
                listOf(UsageRecord(toLocalDate(currentEpoch), deltaA, deltaB, 0L))
            }
        } else {
            val fallbackSlice = DailySlice(toLocalDate(currentEpoch), elapsedRun)
            val wallDelta = safeSubtract(currentEpoch, previousEnd)
            // If the epoch clock moved by more than 2 s differently from the run clock, all time
            // goes to the current date.
            val slices = if (wallDelta == null || kotlin.math.abs(wallDelta - elapsedRun) > MAX_GAP_MILLIS) {
                listOf(fallbackSlice)
            } else {
                splitByDay(previousEnd, elapsedRun, fallbackSlice)
            }
            val aShares = distributeProportionally(deltaA, slices)
            val bShares = distributeProportionally(deltaB, slices)
            // Time below a full second is carried over; each completed second goes to the day
            // that contributed the most to it.
            val seconds = mutableMapOf<LocalDate, Long>()
            slices.forEach { slice ->
                var remaining = slice.millis
                if (remaining > 0L) {
                    if (pendingMillis > 0L) {
                        // With 700 ms pending from day1 and a 1500 ms slice on day2, 300 ms are
                        // needed. Day1 has the larger share (700 against 300), so it gets that
                        // second. The remaining 1200 ms give day2 one second and 200 ms pending.
                        val needed = 1_000L - pendingMillis
                        if (remaining < needed) {
                            recordUsage(slice.date, remaining)
                            return@forEach
                        }
                        val completedDay = (dailySlices + DailySlice(slice.date, needed))
                            .maxBy { it.millis }
                            .date
                        seconds[completedDay] = (seconds[completedDay] ?: 0L) + 1L
                        pendingMillis = 0L
                        dailySlices.clear()
                        remaining -= needed
                    }
                    val completeSeconds = remaining / 1_000L
                    if (completeSeconds > 0L) {
                        seconds[slice.date] = (seconds[slice.date] ?: 0L) + completeSeconds
                        remaining %= 1_000L
                    }
                    if (remaining > 0L) {
                        recordUsage(slice.date, remaining)
                    }
                }
            }
            // A LinkedHashMap keeps the days in slice order for the records.
            val totals = LinkedHashMap<LocalDate, DayTotals>()
            slices.indices.forEach { index ->
                totals.accumulate(slices[index].date, aShares[index], bShares[index])
            }
            seconds.forEach { (date, count) -> totals.accumulate(date, c = count) }
            // Days with no traffic and no completed seconds produce no record.
            totals.mapNotNull { (date, day) ->
                if (day.amountA == 0L && day.amountB == 0L && day.amountC == 0L) {
                    null
                } else {
                    UsageRecord(date, day.amountA, day.amountB, day.amountC)
                }
            }
        }
        persist(currentSession, records, emitRecords, snapshot)
    }
}
