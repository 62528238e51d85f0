package app.core

import com.jalsavik.aegissole.core.intent.RoutingController
import kotlinx.coroutines.CoroutineScope

class UpperCaseIntentJob(private val intent: RoutingController) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Failures are swallowed; the label then keeps its previous value.
        runCatching {
            // A null from isEnabled leaves the label null rather than keeping the old value.
            intent.intentLabel.value = intent.intentSettings.isEnabled(true)?.uppercase()
        }
    }
}
