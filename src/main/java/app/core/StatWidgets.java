/*
 * Static helpers for the statistics cards. Two formatters turn counts into short US-formatted
 * text. Three emitters write to the composer: statRow pushes a row node around two Text calls,
 * bars emits a chart node with one child per share, and legend joins the day names into one Text.
 */
package app.core;

import java.util.List;
import java.util.Locale;

/** The statistics cards' pieces: byte and duration texts, a label-value row, the week's bars and their legend. */
public final class StatWidgets {
    private StatWidgets() {
    }

    /** Bytes in the largest unit that keeps the figure at least 1, e.g. 1536 gives "1.5 KB". */
    public static String formatBytes(long bytes) {
        // Below 1024 the count is shown whole, with no decimal: 512 gives "512 B".
        if (bytes < 1024L) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        // unit < 3 caps the loop at TB, so larger counts stay in TB with a figure above 1024.
        // Trace for 1536: one division gives 1.5 with unit 0, so the result is "1.5 KB".
        while (value >= 1024.0 && unit < units.length - 1) {
            value /= 1024.0;
            unit++;
        }
        // Locale.US keeps the decimal point a dot whatever the device locale is.
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    /** Seconds as hours and minutes, minutes and seconds, or seconds, e.g. 3725 gives "1h 02m". */
    public static String formatDuration(long seconds) {
        // Negative input is clamped to 0, which gives "0s".
        long s = Math.max(0L, seconds);
        if (s >= 3600L) {
            // Trace for 3725: 3725 / 3600 = 1 hour, the remaining 125 / 60 = 2 minutes, giving "1h
            // 02m"; leftover seconds are dropped.
            return String.format(Locale.US, "%dh %02dm", s / 3600L, (s % 3600L) / 60L);
        }
        if (s >= 60L) {
            // 125 seconds gives "2m 05s".
            return String.format(Locale.US, "%dm %02ds", s / 60L, s % 60L);
        }
        return s + "s";
    }

    /** A row: the label, then its value. */
    public static void statRow(String label, String value, StatColors colors, CoroutineScope3 composer, int changed) {
        CoroutineScope3.Node row = new CoroutineScope3.Node("row");
        // The push must be matched by the pop below, after both texts, so the label and value end
        // up as children of this row.
        composer.push(row);
        TextComposables.Text(label, null, colors.label, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
        TextComposables.Text(value, null, colors.value, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
        composer.pop();
    }

    /** One bar a day, each as tall as its share of the busiest day (0 to 1, kept as the bar's value). */
    public static void bars(List<Float> shares, Object modifier, CoroutineScope3 composer, int changed) {
        CoroutineScope3.Node chart = composer.emit("bars");
        CoroutineScope3.applyModifier(chart, modifier);
        for (Float share : shares) {
            CoroutineScope3.Node bar = new CoroutineScope3.Node("bar");
            // The share is stored unscaled under "value"; a null entry in shares is stored as
            // null.
            bar.semantics.put("value", share);
            chart.children.add(bar);
        }
    }

    /** The bars' day names, in order. */
    public static void legend(List<String> days, CoroutineScope3 composer, int changed) {
        // Names are separated by two spaces; an empty list gives an empty text.
        TextComposables.Text(String.join("  ", days), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
    }
}
