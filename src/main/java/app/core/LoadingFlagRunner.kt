package app.core

/**
 * Runs [block] with [LoadingFlagOwner.loading] raised and clears the flag once
 * the block returns or throws.
 */
private class LoadingFlagRunner<T>(
    val owner: LoadingFlagOwner,
    val block: suspend (T) -> Unit,
) {
    suspend operator fun invoke(scope: T) {
        // The flag is raised before the block starts, so observers see loading for its whole run.
        owner.loading.value = true
        try {
            block(scope)
        } finally {
            // Cleared even when the block throws or is cancelled, so the flag cannot stay stuck
            // on.
            owner.loading.value = false
        }
    }
}
