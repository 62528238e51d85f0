/*
 * Builds a localized vendor checkout URL for a plan. The first application locale tag selects one
 * of six path languages. When a token is present, SsoUrlRequest runs with it on the IO dispatcher.
 * With no token, or when that request yields null, the plain URL is returned.
 */
package app.core

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckoutUrlBuilder(
    private val subscriptionManager: EntitlementManager,
    private val authManager: AuthManager,
    private val ssoHelper: Counters
) : ViewModel() {
    suspend fun buildCheckoutUrl(plan: String): String {
        val localeTag = AppLocales.getApplicationLocales().toLanguageTags()
        // An empty locale list gives a blank first tag, which falls back to en.
        val firstTag = localeTag.split(',').first()
        val langTag = if (firstTag.isBlank()) "en" else firstTag
        // For example, zh-HK maps to zh-Hant, ja-JP maps to ja, and fr-FR falls through to en.
        val targetLang = when {
            langTag.startsWith("zh-Hans") || langTag == "zh-CN" -> "zh-Hans"
            langTag.startsWith("zh-Hant") || langTag == "zh-TW" || langTag == "zh-HK" -> "zh-Hant"
            langTag.startsWith("ja") -> "ja"
            langTag.startsWith("ko") -> "ko"
            langTag.startsWith("ru") -> "ru"
            else -> "en"
        }
        val destinationPath = "/$targetLang/dashboard/checkout?plan=$plan"
        val baseUrl = "https://www.vendor.example$destinationPath"
        val token = authManager.api.token()
        if (token.isNullOrBlank()) return baseUrl
        return withContext(Dispatchers.IO, SsoUrlRequest(token, destinationPath, targetLang, ssoHelper)) ?: baseUrl
    }

    /** The store's purchases, which restore asks: the entitlement manager's billing gateway. */
    val subscriptions: StoreBillingGateway get() = subscriptionManager.storeBillingGateway
}
