/*
 * Loads announcements for the current session using the app's locale tag, and does nothing when no
 * session exists.
 */
package app.core

class TokenRefresher2(
    private val tokenStore: VpnViewModel
) {
    suspend fun invoke() {
        val session = tokenStore.sessionOwner.currentSession()
        if (session != null) {
            tokenStore.announcementLocaleResolver.let {
                tokenStore.announcementRepository.loadAnnouncements(session, AppLocale.getLocaleTag())
            }
        }
    }
}
