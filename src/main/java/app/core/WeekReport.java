/*
 * Sums a list of daily usage into totals and a busiest day, then renders them as the card's text
 * lines from string resources. of does the arithmetic once, and lines only formats the stored
 * values.
 */
package app.core;

import android.content.res.Resources;

import com.jalsavik.aegissole.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The week report the smart-tools screen shows in its week card: the last seven days of usage from the
 * statistics (DayRepository.loadLastWeek): the traffic, the sessions and the busiest day.
 */
public final class WeekReport {
    public final long totalBytes;
    public final int sessions;
    /** The day with the most traffic (ISO date), or null when the week had none. */
    public final String busiestDay;

    public WeekReport(long totalBytes, int sessions, String busiestDay) {
        this.totalBytes = totalBytes;
        this.sessions = sessions;
        this.busiestDay = busiestDay;
    }

    /** Sums the days (one entry a day, as loadLastWeek gives them). */
    public static WeekReport of(List<DailyUsage> days) {
        long total = 0L;
        int sessions = 0;
        String busiest = null;
        // Starting at 0 means a day needs at least one byte to become busiest, so an empty or
        // all-zero week leaves busiestDay null.
        long most = 0L;
        for (DailyUsage day : days) {
            long bytes = day.uploadBytes + day.downloadBytes;
            total += bytes;
            sessions += day.sessionCount;
            // Strictly greater, so a tie keeps the earlier day: for days of 100, 300 and 300
            // bytes, the second day wins.
            if (bytes > most) {
                most = bytes;
                busiest = day.date;
            }
        }
        return new WeekReport(total, sessions, busiest);
    }

    /** The card's lines. */
    public List<String> lines(Resources res) {
        List<String> lines = new ArrayList<>();
        lines.add(res.getString(R.string.smart_tools_week_total, StatWidgets.formatBytes(totalBytes)));
        lines.add(res.getString(R.string.smart_tools_week_sessions, sessions));
        // Without a busiest day, the card has two lines instead of three.
        if (busiestDay != null) {
            lines.add(res.getString(R.string.smart_tools_week_busiest, busiestDay));
        }
        return lines;
    }
}
