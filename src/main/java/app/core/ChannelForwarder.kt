package app.core

/**
 * Runs [RepositorySync] for [repository] and [source] through [ChannelSync.forward].
 */
internal class ChannelForwarder(
    private val repository: Repository,
    private val source: DownloadListener,
) {
    suspend operator fun invoke() {
        // Each call builds a fresh RepositorySync for the same repository and source.
        ChannelSync.forward(RepositorySync(repository, source))
    }
}
