/*
 * Syncs the current session with the locale tag, and skips when there is no session.
 */
package app.core

class SyncJob(private val owner: SessionSync) {
    suspend fun run() {
        val session = owner.sessionSource.current() ?: return
        owner.syncer.sync(session, owner.localeSource.getLocaleTag())
    }
}
