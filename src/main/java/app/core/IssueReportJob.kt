/*
 * Runs one report upload in the view model's scope and reports how it ended through
 * issueReportFinished.
 */
package app.core

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Where the settings' "report a problem" stands (AegisMainViewModel.issueReport). */
sealed class IssueReportState {
    object Idle : IssueReportState()
    object Sending : IssueReportState()
    object Sent : IssueReportState()
    object Failed : IssueReportState()
}

/**
 * The report job AegisMainViewModel.submitIssueReport starts in its scope: DiagnosticRecorder records the
 * user's report and uploads it (the recent events, a support id); sent when the control plane took it,
 * failed otherwise (diagnostics off, the report window or daily cap, the hourly upload limit, no session,
 * a refused or failed upload).
 */
object IssueReportJob {
    @JvmStatic
    fun start(viewModel: AegisMainViewModel): Job = viewModel.viewModelScope.launch {
        val sent = try {
            viewModel.diagnosticRecorder.recordAndUpload()
        } catch (e: CancellationException) {
            viewModel.issueReportFinished(IssueReportState.Idle)
            throw e
        } catch (e: Exception) {
            Logs.tag("Aegis.Lifecycle").w("issue report failed: %s", e.toString())
            // Any other exception is logged and counted as a failed upload, so the report ends as
            // Failed.
            false
        }
        viewModel.issueReportFinished(if (sent) IssueReportState.Sent else IssueReportState.Failed)
    }
}
