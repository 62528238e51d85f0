/*
 * Holds one connect attempt's quality report and moves it forward by swapping in changed copies,
 * never by editing fields. Both methods leave an ended report untouched, and interruptions count
 * only once connectedMs is set. The calls therefore go in order: connect, then any interruptions,
 * then finish.
 */
package app.core;

import com.jalsavik.aegissole.core.diagnostics.ConnectionQualityReport;

/**
 * ConnectionQualityMonitor's report in progress for one connect attempt: the report as it stands (replaced by a
 * changed copy at each step) and when the attempt began, on the elapsed-realtime clock.
 */
public final class ReportDraft {
    /** Every copy bit set: ConnectionQualityReport.copy keeps all of the report's own values. */
    private static final int KEEP_ALL = 0x1FFFFFF;

    public ConnectionQualityReport report;
    public final long startedAt;

    public ReportDraft(ConnectionQualityReport report) {
        this.report = report;
        // now() hands back a boxed value, so it is cast to Number and unboxed. startedAt is fixed
        // here for the draft's whole life.
        this.startedAt = ((Number) ElapsedRealtimeClock.ELAPSED_REALTIME.now()).longValue();
    }

    /** Ends the attempt with [outcome] ("failed", "cancelled", "timeout"); an ended report stays as it ended. */
    public void finish(String outcome) {
        // A second finish keeps the first outcome; for example, a timeout after a cancel stays
        // "cancelled".
        if (report.ended) return;
        // Outcome (0x800) and ended (0x1000, set true by the copy) are replaced.
        report = ConnectionQualityReport.copy(report, 0, outcome, null, null, null, 0, 0, 0, 0, 0,
                KEEP_ALL & ~0x800 & ~0x1000);
    }

    /**
     * The live connection was interrupted: an outage when the health turned unhealthy, a started recovery when a
     * reconnect was asked for. Only a connected report that has not ended counts it.
     */
    public void recordInterruption(boolean reconnect) {
        // Before connectedMs is set the attempt never connected, so drops up to then are counted
        // as neither outages nor recoveries.
        if (report.ended || report.connectedMs == null) return;
        if (reconnect) {
            // The mask clears a single copy bit, so the count passed here replaces the report's
            // own and every other value is kept.
            report = ConnectionQualityReport.copy(report, 0, null, null, null, null, 0, 0,
                    report.recoveryStarted + 1, 0, 0, KEEP_ALL & ~0x200000);
        } else {
            report = ConnectionQualityReport.copy(report, 0, null, null, null, null, 0,
                    report.outages + 1, 0, 0, 0, KEEP_ALL & ~0x100000);
        }
    }
}
