/*
 * Reads the text behind a URI and moves it into the view model. Missing or blank content sets the
 * malformed-import error. Otherwise the text becomes the input and any earlier message is cleared.
 */
package app.core

import android.content.Context
import android.net.Uri
import com.jalsavik.aegissole.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

class ImportConfigJob(
    val viewModel: SupportViewModel,
    val context: Context,
    val uri: Uri,
) : SettingsJob() {
    /** As LambdaAdapter kind 3 launches it: the launch's block (completion is the launch's own). */
    constructor(viewModel: SupportViewModel, context: Context, uri: Uri, completion: Continuation<*>?) : this(viewModel, context, uri)

    override suspend fun run() {
        // The read runs on the IO dispatcher, and the state updates below happen back on the
        // caller's context.
        val content = withContext(Dispatchers.IO) { UriTextReader(context, uri).run() }
        if (content.isNullOrBlank()) {
            viewModel.resultState.value = UiMessage(MessageKind.ERROR, R.string.servers_import_error_malformed)
            return
        }
        viewModel.inputState.value = content
        viewModel.resultState.value = null
    }
}
