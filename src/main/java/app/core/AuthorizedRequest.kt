/*
 * Fetches an endpoint through the provider's API, authorizing with the token as a Bearer
 * credential.
 */
package app.core

internal suspend fun authorizedRequest(
    provider: DeviceService,
    token: String,
    endpoint: String
): Any? {
    // Pass the raw token: the "Bearer " prefix is added here.
    return provider.api.fetch("Bearer $token", endpoint)
}
