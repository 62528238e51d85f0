/*
 * Loads the connectivity status and, unless the checker was cancelled meanwhile, emits whether
 * that status is pending.
 */
package app.core

class ConnectivityCheckJob(val checker: ConnectivityChecker) {
    suspend fun run() {
        val status = checker.loader.loadStatus(StatusQuery.instance)
        if (checker.cancelled) return
        checker.stateHolder.emit(null, status == CheckStatus.Pending)
    }
}
