/*
 * Asks the job's repository to load status using MappingFunction.reportStatus.
 */
package app.core

class ReportDispatcher(private val job: ProcessingJob) {
    suspend fun dispatch() {
        job.repository.loadStatus(MappingFunction.reportStatus)
    }
}
