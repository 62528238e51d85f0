package app.core

/**
 * Asks the search controller's auth manager to send a password reset for the client's email, with
 * a fixed redirect URL.
 */
class PasswordUpdateRequest(private val searchController: SearchController, private val client: ResetRequest) {

    suspend fun run(): Result<Unit> {
        return searchController.authManager.requestPasswordReset(client.email, "https://app.example/auth/update-password")
    }
}
