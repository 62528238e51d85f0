/*
 * Holds one day's usage totals keyed by a date string: upload bytes, download bytes, session count
 * and protected seconds. Equality covers all five fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class DailyUsage {
    public final String date;
    public final long uploadBytes;
    public final long downloadBytes;
    public final int sessionCount;
    public final long protectedSeconds;

    /**
     * Starts a day with every counter at zero, for example new DailyUsage(d) equals new
     * DailyUsage(d, 0, 0, 0, 0).
     */
    public DailyUsage(String date) {
        this(date, 0L, 0L, 0, 0L);
    }

    public DailyUsage(String date, long uploadBytes, long downloadBytes, int sessionCount, long protectedSeconds) {
        // Only the date is checked for null. The counters are stored as given, with no range
        // check, so negative values are kept.
        Intrinsics.checkNotNullParameter(date, "date");
        this.date = date;
        this.uploadBytes = uploadBytes;
        this.downloadBytes = downloadBytes;
        this.sessionCount = sessionCount;
        this.protectedSeconds = protectedSeconds;
    }

    /**
     * Fields are compared in declaration order, and the method returns at the first mismatch.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DailyUsage)) {
            return false;
        }
        DailyUsage dailyUsage = (DailyUsage) obj;
        String date = dailyUsage.date;
        if (!Intrinsics.areEqual(this.date, date)) {
            return false;
        }
        if (this.uploadBytes != dailyUsage.uploadBytes) {
            return false;
        }
        if (this.downloadBytes != dailyUsage.downloadBytes) {
            return false;
        }
        if (this.sessionCount != dailyUsage.sessionCount) {
            return false;
        }
        return this.protectedSeconds == dailyUsage.protectedSeconds;
    }

    /**
     * The hash starts from the date's hash times 31. Upload, download, session count and seconds
     * are then folded in with multiplier 31, matching the fields used by equals.
     */
    public final int hashCode() {
        int hashCode = this.date.hashCode() * 31;
        long upload = this.uploadBytes;
        int uploadHash = HashUtils.combineLong(hashCode, 31, upload);
        long download = this.downloadBytes;
        int countHash = HashUtils.combineInt(this.sessionCount, HashUtils.combineLong(uploadHash, 31, download), 31);
        long seconds = this.protectedSeconds;
        return Long.hashCode(seconds) + countHash;
    }

    /**
     * The output lists all fields in declaration order inside "DailyUsage(…)".
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("DailyUsage(date=");
        sb.append(this.date);
        sb.append(", uploadBytes=");
        sb.append(this.uploadBytes);
        sb.append(", downloadBytes=");
        sb.append(this.downloadBytes);
        sb.append(", sessionCount=");
        sb.append(this.sessionCount);
        sb.append(", protectedSeconds=");
        return MiscUtils.appendLongAndString(this.protectedSeconds, ")", sb);
    }
}
