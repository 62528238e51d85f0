/*
 * Composes the import screen from SupportViewModel's input, loading and result flows, and draws
 * again whenever any of them changes. Its controls only write inputState and resultState or start
 * the import, and the outcome area reads result back. pasteImport is the paste path: it fills the
 * same input state that typing does, or sets an error.
 */
package app.core

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import com.jalsavik.aegissole.R

// The server import screen (ServerImportRoute), written plainly from SupportViewModel's jobs around the first commit's
// "where to find it" card (ScreenLambda kind 1, whose button picks a file). The import's text is typed (an https link
// or the catalog's text), read from a picked file (ImportController, then ImportConfigJob), or pasted from the
// clipboard; Import runs ImportCatalogWorker, and the outcome shows below: the number of servers imported, which the
// server list then shows, or the failure's message.

fun ServerImportScreen(composer: CoroutineScope3, changed: Int) {
    // This group must be closed by the endRestartGroup at the end, so no return may come between
    // the two.
    composer.startRestartGroup(-1512090301)
    val viewModel = screenViewModel(SupportViewModel::class.java, composer)
    // The collected values are cast directly, so input must always hold a String and loading a
    // Boolean.
    val input = FlowCollectKt.collectAsState(viewModel.input, composer).value as String
    val loading = FlowCollectKt.collectAsState(viewModel.loading, composer).value as Boolean
    // result stays untyped. It may be an ImportSelection or a UiMessage set by paste; the when
    // below matches both, and null draws nothing.
    val result = FlowCollectKt.collectAsState(viewModel.result, composer).value
    val context = composer.context()
    // The picked file's Uri is read into the import's text (LambdaAdapter kind 3; no file picked, nothing is read).
    val launcher = Conversions.rememberLauncher(ResultContract(0), { picked: Any? ->
        val uri: Uri? = (picked as ResultContract.Result).takeIf { it.resultCode == Activity.RESULT_OK }?.data?.data
        LambdaAdapter(3, viewModel, context).invoke(uri)
    }, composer, 0)
    val controller = ImportController(launcher)
    screenColumn(composer) {
        AuthScreens.AuthTitle(Flows.stringResource(R.string.servers_import_title, composer), null, true, composer, 0, 0)
        // The first commit's "where to find it" card (ScreenLambda kind 1): its three steps and the file picker's button.
        ScreenLambda(1, controller, context).invoke(composer, 0)
        // Editing the text drops an earlier outcome (ActionHandler2's kind 4).
        val onEdit = { text: String ->
            viewModel.inputState.value = text
            if (viewModel.resultState.value != null) viewModel.resultState.value = null
        }
        AuthScreens.AuthTextField(Flows.stringResource(R.string.servers_import_input, composer), input, onEdit, null, null, 0, 0,
            false, false, null, null, null, composer, 0, 0, 0)
        // Paste is disabled while an import is loading, so the text cannot be replaced under a
        // running import.
        AuthScreens.LinkText(Flows.stringResource(R.string.servers_import_paste, composer), { pasteImport(viewModel, context) }, null,
            !loading, composer, 0, 0)
        // The import starts with input as it was at this composition, which is the text currently
        // on screen.
        AuthScreens.ActionButton(Flows.stringResource(R.string.servers_import_action, composer), { startCatalogImport(viewModel, input) },
            null, input.isNotBlank(), loading, composer, 0, 0)
        // The when has no else branch, so null or any other type draws no message.
        when (result) {
            is ImportSelection.Success -> AuthScreens.ErrorText(result.fileName, null, true, 0, composer, 0, 14)
            is ImportSelection.Failed -> AuthScreens.ErrorText(Flows.stringResource(result.messageRes, composer), null, false, 0, composer, 0, 14)
            is UiMessage -> AuthScreens.ErrorText(Flows.stringResource(result.messageRes, composer), null, false, 0, composer, 0, 14)
        }
    }
    composer.endRestartGroup()
}

/**
 * Paste (DispatchTask's kind 4): the clipboard's text, trimmed, becomes the import's text; no clip, no text or only
 * blanks shows the empty-clipboard error.
 */
private fun pasteImport(viewModel: SupportViewModel, context: Context) {
    // Both the clipboard service and its primary clip may be null; either case falls through to
    // empty text.
    val clip = context.getSystemService(ClipboardManager::class.java)?.primaryClip
    // Only the first clip item is read. orEmpty turns every missing step into an empty string, so
    // the single test below covers no service, no clip, no item, no text and blank text.
    val text = clip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString()?.trim().orEmpty()
    if (text.isEmpty()) {
        // The error replaces any outcome on screen but leaves the typed text as it was.
        viewModel.resultState.value = UiMessage(MessageKind.ERROR, R.string.servers_import_error_clipboard_empty)
    } else {
        viewModel.inputState.value = text
        // Clears an earlier outcome so it never describes text that has just been replaced.
        viewModel.resultState.value = null
    }
}
