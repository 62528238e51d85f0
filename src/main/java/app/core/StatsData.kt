/*
 * Flattens the statistics screen's state into the values the cards read. Lifetime and live-session
 * figures are copied as they are, and today's figures fall back to zero when the state has no
 * entry for today. The week's per-day byte totals feed the bars, the active-day count and the week
 * total.
 */
package app.core

import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

/**
 * The four statistics cards' figures (StatsContent): lifetime bytes; the session (connected or not, its
 * length in seconds); today's bytes up and down, sessions and protected seconds; the last seven days' bars
 * (each day's share of the busiest day), their day names, the days with traffic and the week's bytes.
 */
class StatsData(
    @JvmField val lifetime: Long,
    @JvmField val active: Boolean,
    @JvmField val sessionTime: Long,
    @JvmField val uploaded: Long,
    @JvmField val downloaded: Long,
    @JvmField val sessionCount: Int,
    @JvmField val protectedTime: Long,
    @JvmField val weeklyBars: List<Float>,
    @JvmField val weeklyLegend: List<String>,
    @JvmField val activeDays: Int,
    @JvmField val weekTotal: Long,
) {
    companion object {
        /** The figures of the statistics screen's state. */
        @JvmStatic
        fun from(state: TableInfoReader): StatsData {
            val today = state.today
            // A day counts upload plus download. For days of 0, 50 and 100 bytes the bars are 0,
            // 0.5 and 1.0, activeDays is 2 and weekTotal is 150.
            val dayBytes = state.week.map { it.uploadBytes + it.downloadBytes }
            // An empty week falls back to 0 here. With busiest at 0, which also covers a week with
            // no traffic, every bar is 0 rather than a division by zero.
            val busiest = dayBytes.maxOrNull() ?: 0L
            return StatsData(
                lifetime = state.lifetimeBytes,
                active = state.isConnected,
                sessionTime = state.connectedSeconds,
                uploaded = today?.uploadBytes ?: 0L,
                downloaded = today?.downloadBytes ?: 0L,
                sessionCount = today?.sessionCount ?: 0,
                protectedTime = today?.protectedSeconds ?: 0L,
                weeklyBars = dayBytes.map { if (busiest > 0L) it.toFloat() / busiest else 0f },
                weeklyLegend = state.week.map {
                    // LocalDate.parse needs an ISO yyyy-MM-dd date and throws otherwise; the short
                    // name follows the device's default locale.
                    LocalDate.parse(it.date).dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault())
                },
                activeDays = dayBytes.count { it > 0L },
                weekTotal = dayBytes.sum(),
            )
        }
    }
}
