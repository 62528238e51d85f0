/*
 * Syncs the current session's token along with the app locale, and does nothing when there is no
 * session.
 */
package app.core

class TokenSyncJob(val syncer: TokenSyncer) {
    suspend fun run() {
        val session = syncer.sessionSource.current() ?: return
        val locale = AppLocale.getLocaleTag()
        syncer.tokenStore.sync(session, locale)
    }
}
