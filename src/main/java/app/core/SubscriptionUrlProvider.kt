/*
 * Builds the subscription page URL for the app's language. Without a sign-in token it returns the
 * plain portal URL. With a token it asks for an SSO link on the IO dispatcher and falls back to
 * the plain URL when that yields null.
 */
package app.core

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubscriptionUrlProvider(
    private val authManager: AuthManager,
    private val ssoHelper: Counters,
) : ViewModel() {
    companion object {
        private const val BASE_URL = "https://www.vpn-portal.example"
        private const val SUBSCRIPTION_PATH = "/dashboard/subscription"
    }

    private fun getBcp47Locale(): String {
        val tag = AppLocales.getApplicationLocales().toLanguageTags()
        // Only the first tag counts: "zh-TW,en" gives "zh-Hant", "ja-JP" gives "ja", and any
        // unlisted language gives "en".
        val primary = tag.split(',').first()
        return when {
            primary.startsWith("zh-Hans") || primary == "zh-CN" -> "zh-Hans"
            primary.startsWith("zh-Hant") || primary == "zh-TW" || primary == "zh-HK" -> "zh-Hant"
            primary.startsWith("ja") -> "ja"
            primary.startsWith("ko") -> "ko"
            primary.startsWith("ru") -> "ru"
            else -> "en"
        }
    }

    suspend fun resolveSubscriptionUrl(): String {
        val locale = getBcp47Locale()
        val path = "/$locale$SUBSCRIPTION_PATH"
        val fallback = "$BASE_URL$path"
        val token = authManager.api.token()
        // A null or blank token skips SSO entirely.
        if (token.isNullOrBlank()) return fallback

        val ssoResult = withContext(Dispatchers.IO) {
            ssoHelper.buildSsoUrl(token, path, locale)
        }
        return ssoResult ?: fallback
    }
}
