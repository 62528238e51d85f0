/*
 * Returns the fetcher's account-status poll result for url, unchanged.
 */
package app.core

internal class ProbeTask(
    private val fetcher: AuthManager,
    private val url: String
) {
    suspend operator fun invoke(): Any = fetcher.pollAccountStatus(url)
}
