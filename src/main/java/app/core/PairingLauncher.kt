package app.core

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds pairing [Intent]s through [service]. [buildIntent] returns `null` when building fails.
 */
class PairingLauncher(
    private val service: PairingIntentSource,
) : BaseModel() {
    /**
     * Builds the [Intent] for [pairingValue] on [Dispatchers.Default]. Returns `null` when
     * building it throws.
     */
    suspend fun buildIntent(context: Context, pairingValue: String): Intent? =
        runCatching {
            // Building runs off the caller's thread; any exception, cancellation included, becomes
            // null.
            withContext(Dispatchers.Default) {
                (ShareApkIntentBuilder(context, service, pairingValue, null) as suspend CoroutineScope.() -> Intent)(this)
            }
        }.getOrNull()
}
