/*
 * Starts bootstrap loading in the owner's scope, then applies every emitted bootstrap event to the
 * context indefinitely.
 */
package app.core

import android.content.Context
import kotlinx.coroutines.launch

internal class BootstrapTask(
    private val owner: BootstrapOwner,
    private val context: Context,
) {
    suspend fun run(): Nothing {
        owner.ownerScope().launch { owner.loadBootstrap() }
        owner.bootstrapState.events.collect { event -> event.applyTo(context) }
    }
}
