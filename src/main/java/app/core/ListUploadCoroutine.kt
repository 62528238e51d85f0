/*
 * Passes the given items unchanged to the view model's startup prewarmer for upload.
 */
package app.core

internal suspend fun listUploadCoroutine(repository: VpnViewModel, items: List<Any>) {
                    repository.startupPrewarmer.uploadItems(items)
            }
