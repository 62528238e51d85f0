/*
 * Fetches the endpoint through the repository's api, passing the token prefixed with "Bearer ".
 */
package app.core

private class BearerAuthRequest(
    private val repository: AnnouncementRepository,
    private val bearerToken: String,
    private val endpoint: String
) {
    suspend fun execute(): Any? {
        return repository.api.fetch("Bearer $bearerToken", endpoint)
    }
}
