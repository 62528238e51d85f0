/*
 * Pairs an anomaly report with the consent epoch it was queued under, as a value object whose
 * equality, hash and text all cover both fields.
 */
package app.core;

import com.jalsavik.aegissole.core.network.AnomalyReport;
import kotlin.jvm.internal.Intrinsics;

public final class PendingUpload {
    public final AnomalyReport report;
    public final long consentEpoch;

    public PendingUpload(AnomalyReport anomalyReport, long j) {
        this.report = anomalyReport;
        this.consentEpoch = j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingUpload)) {
            return false;
        }
        PendingUpload pendingUpload = (PendingUpload) obj;
        if (!Intrinsics.areEqual(this.report, pendingUpload.report)) {
            return false;
        }
        // The epoch is compared by value, so the same report queued under two epochs counts as two
        // distinct uploads.
        if (this.consentEpoch != pendingUpload.consentEpoch) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses a two-step 31-based fold: the report's hash times 31, plus the epoch's hash. For
        // example, a report hash of 2 and an epoch of 5 give 62 + 5 = 67.
        return Long.hashCode(this.consentEpoch) + (this.report.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "PendingUpload(report=" + this.report + ", consentEpoch=" + this.consentEpoch + ")";
    }
}
