/*
 * A suspend job that looks up ignored builds for the request's name and version through the
 * owner's authManager.
 */
package app.core

class SessionQueryJob(
    private val owner: SearchController,
    private val request: BuildQuery,
) : suspend () -> Result<Any?> {
    override suspend fun invoke(): Result<Any?> =
        owner.authManager.ignoredBuilds(request.name, request.version)
}
