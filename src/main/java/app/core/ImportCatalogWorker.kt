package app.core

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.jalsavik.aegissole.R
import timber.log.Timber

/**
 * Imports the server catalog for [key] and publishes the outcome to the store's selection state.
 */
private class ImportCatalogWorker(
    private val store: SupportViewModel,
    private val key: String,
) {
    suspend fun CoroutineScope.run() {
        val result = runCatching {
            val catalog = store.importer.loadText(key)
            // Only the body runs on the IO dispatcher; the importer call runs in the caller's
            // context.
            withContext(Dispatchers.IO) {
                catalogImportBody(store, catalog)
            }
        }
        // Exactly one outcome is published per import, success or failure, before the flag is
        // cleared.
        store.resultState.value = result.fold(
            onSuccess = { fileName -> ImportSelection.Success(fileName) },
            onFailure = { error ->
                // Only our import failures carry a user-facing cause; anything else is surfaced as an
                // unknown error, but logged rather than silently swallowed.
                val cause = when (error) {
                    is CatalogImportException -> error.reason
                    else -> {
                        Timber.tag("Aegis.Network").d(
                            "AEGIS_CATALOG import unexpected error=%s",
                            error.javaClass.simpleName,
                        )
                        // Unknown errors share the malformed-import message, so the user sees the
                        // same text for both.
                        ImportCause.UnknownImportError
                    }
                }
                ImportSelection.Failed(
                    cause = cause,
                    messageRes = when (cause) {
                        is ImportCause.UnknownImportError -> R.string.servers_import_error_malformed
                        is ImportCause.InsecureUrl -> R.string.servers_import_error_insecure_url
                        is ImportCause.FetchFailed -> R.string.servers_import_error_fetch
                        is ImportCause.ClipboardEmpty -> R.string.servers_import_error_clipboard_empty
                        is ImportCause.MalformedImport -> R.string.servers_import_error_malformed
                    },
                )
            },
        )
        // Cleared after the result is published, so observers never see the flag off with a stale
        // selection.
        store.loadingState.value = false
    }
}

/**
 * Starts importing [key] (an https link or the catalog's text) on the view model's scope, unless an import is
 * running: the loading flag goes up and the earlier outcome is cleared; ImportCatalogWorker publishes the new one.
 */
fun startCatalogImport(store: SupportViewModel, key: String) {
    if (store.loadingState.value == true) return
    store.resultState.value = null
    store.loadingState.value = true
    store.viewModelScope.launch { with(ImportCatalogWorker(store, key)) { run() } }
}
