package app.core

import android.os.Build
import com.jalsavik.aegissole.core.network.AnomalyReport
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import retrofit2.HttpException

/**
 * `DiagnosticUploader` — uploads anomaly reports to the control-plane API.
 *
 * Shape notes:
 *  - Rate-limits to 10 uploads per hour via an in-memory counter; restarts
 *    reset it.
 *  - On HTTP 401 the uploader retries once after
 *    [AuthManager.recoverSession].
 *  - Any other server or transport failure → log, drop. No retry beyond the
 *    single recovery cycle.
 */
class DiagnosticUploader(
    private val api: ControlPlaneApi,
    private val authManager: AuthManager,
    private val deviceIdentity: DeviceIdentity
) {
    /**
     * A value of 0 means no window has started yet, so the first upload always opens a new one.
     */
    private val windowStart = AtomicLong(0L)
    private val sentCount = AtomicInteger(0)

    /**
     * Attempt to upload [report]. Returns true once the upload went through,
     * false on every failure path (logged, not thrown; cancellation still
     * propagates).
     */
    suspend fun upload(report: AnomalyReport): Boolean {
        // Check and increment under one lock so concurrent uploads can't
        // exceed the hourly limit.
        val allowed = synchronized(this) {
            val now = System.currentTimeMillis()
            // The window is fixed, not sliding: 10 uploads at minute 59 leave none until minute
            // 60, when the count resets.
            if (windowStart.get() == 0L || now - windowStart.get() >= 3_600_000L) {
                windowStart.set(now)
                sentCount.set(0)
            }
            // The slot is taken before auth and sending happen, so failed or skipped uploads still
            // count toward the 10.
            if (sentCount.get() >= 10) false
            else { sentCount.incrementAndGet(); true }
        }
        if (!allowed) {
            Logs.logger.tag("Aegis.Lifecycle").warn("DiagnosticUploader: rate-limited, dropping anomaly")
            return false
        }

        val session = authManager.currentSnapshot()
        if (session == null) {
            Logs.logger.tag("Aegis.Lifecycle").warn("DiagnosticUploader: no auth token, skipping anomaly")
            return false
        }

        // The token is read from this snapshot, so it stays with the session that
        // isSnapshotCurrent checks before the send.
        val snapshotAccessToken = session.accessToken
        // User-initiated reports get a random support report id.
        val reportWithSupport = if (report.triggerKind == "user_report") {
            // The dashes are removed, so the id is 32 hex characters.
            AnomalyReport.copyForUserReport(
                report, null, null, UUID.randomUUID().toString().replace("-", ""), 604
            )
        } else report
        // Stamp the device id and the device OS version.
        val reportWithIdentity = AnomalyReport.copyForUserReport(
            reportWithSupport, deviceIdentity.deviceId(),
            "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})", null, 840
        )
        try {
            // A snapshot that is no longer current drops the report, with no retry and no log.
            if (!authManager.isSnapshotCurrent(session)) return false
            api.upload(accessToken = "Bearer $snapshotAccessToken", report = reportWithIdentity)
            Logs.logger.tag("Aegis.Lifecycle").info(
                "DiagnosticUploader: uploaded anomaly trigger=%s events=%d",
                reportWithIdentity.triggerKind, reportWithIdentity.events.size
            )
            return true
        } catch (e: HttpException) {
            if (e.code() == 401) {
                // Only 401 leads to a single recovery and retry; every other status is dropped.
                return uploadAfterRefresh(reportWithIdentity, session)
            }
            Logs.logger.tag("Aegis.Lifecycle").debug("DiagnosticUploader: server %d, dropping", e.code())
            return false
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logs.logger.tag("Aegis.Lifecycle").error(e, "DiagnosticUploader: transport error, dropping")
            return false
        }
    }

    /**
     * Post-refresh re-upload: recovers the session from [originalSnapshot]
     * and uploads [report] once more with the new token.
     */
    private suspend fun uploadAfterRefresh(report: AnomalyReport, originalSnapshot: Session): Boolean {
        // The original snapshot is passed so recovery can tell which session was rejected.
        return when (val auth = authManager.refresh(originalSnapshot)) {
            is RefreshResult.Success -> {
                val session = auth.session
                // The recovered session is checked again, because another refresh may have
                // replaced it in the meantime.
                if (!authManager.isSnapshotCurrent(session)) return false
                val retryToken = session.accessToken
                try {
                    api.upload(accessToken = "Bearer $retryToken", report = report)
                    Logs.logger.tag("Aegis.Lifecycle").info("DiagnosticUploader: uploaded anomaly after refresh")
                    true
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    // A second failure, including another 401, is final, so there is never a
                    // recovery loop.
                    Logs.logger.tag("Aegis.Lifecycle").error(e, "DiagnosticUploader: post-refresh upload failed, dropping")
                    false
                }
            }
            else -> {
                Logs.logger.tag("Aegis.Lifecycle").warn("DiagnosticUploader: refresh failed, dropping anomaly")
                false
            }
        }
    }

    private companion object
}
