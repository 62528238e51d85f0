/*
 * Composes a column holding two link texts, each of which hands a fixed page address to an
 * external viewer through a view intent. The column node is created the first time it is inserted
 * and reused on later passes. The restart group brackets the whole body.
 */
package app.core

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.jalsavik.aegissole.R

// The legal pages (LegalRoute), written plainly: the screen was missing. It lists the privacy policy
// and the terms of service (the titles the consent row and settings give them); each opens its page, at the
// addresses settings' about section links.

const val PRIVACY_URL = "https://www.app.example/privacy"
const val TERMS_URL = "https://www.app.example/terms"

fun LegalScreen(composer: CoroutineScope3, changed: Int) {
    composer.startRestartGroup(-2010346905)
    val context = composer.context()
    val open = { url: String ->
        try {
            // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that may not be an
            // activity. A device with no handler for the intent gets a logged warning instead of a
            // crash.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            Logs.w(e, "legal: nothing opens $url")
        }
    }
    val policy = ColumnLayout.columnMeasurePolicy(Arrangements.columnDefault, Alignments.centerHorizontally, composer, 48)
    composer.startReusableNode()
    // inserting is true only on the first composition, so the column node is created once and
    // reused on every later pass.
    if (composer.inserting) composer.createNode(UiNodes.constructor) else composer.useNode()
    NodeUpdater.set(composer, UiNodes.setMeasurePolicy, policy)
    AuthScreens.LinkText(Flows.stringResource(R.string.legal_privacy_title, composer), { open(PRIVACY_URL) }, null, true,
        composer, 0, 0)
    AuthScreens.LinkText(Flows.stringResource(R.string.legal_terms_title, composer), { open(TERMS_URL) }, null, true,
        composer, 0, 0)
    // endNode closes the node opened by startReusableNode before the restart group ends. Without
    // it, the composer's groups would be unbalanced.
    composer.endNode()
    composer.endRestartGroup()
}
