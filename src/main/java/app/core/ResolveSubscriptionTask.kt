/*
 * Opens the subscription page. Each run asks the provider for the URL and hands it to
 * WebLinks.open with the stored context.
 */
package app.core

import android.content.Context
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * "Manage subscription" (ActionTask kind 2): the subscription portal's page for the app's language (signed in
 * through SSO when there is a session) opens in the browser. [completion] is the launch's (none: launch gives it).
 */
class ResolveSubscriptionTask(
    private val subscriptionUrlProvider: SubscriptionUrlProvider,
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The URL is resolved at run time, so the language and session at launch decide which page
        // opens.
        WebLinks.open(context, subscriptionUrlProvider.resolveSubscriptionUrl())
    }
}
