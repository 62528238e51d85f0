/*
 * Holds the suspend jobs behind the settings switches. Each subclass supplies run, and SettingsJob
 * adapts it to the two-argument function shape that a coroutine launch takes. The concrete jobs
 * differ only in which routing-settings write they make, and every write runs on the IO
 * dispatcher.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// The settings screens' jobs.

/** A job the settings launch in a view model's scope (the first commit's callers pass it to launch as its block). */
abstract class SettingsJob : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    abstract suspend fun run()

    /**
     * Starts run on the caller's thread without dispatching and returns either its value or the
     * suspension marker; completion is resumed when run finishes. The scope argument is not read.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { run() }.startCoroutineUninterceptedOrReturn(completion)
}

/** ActionHandler2 case 20: keeps the ad-block switch's choice in the routing settings (`aegis_routing`). */
class AdBlockToggle(private val viewModel: AegisMainViewModel, private val enabled: Boolean, completion: Continuation<*>?) : SettingsJob() {
    override suspend fun run() {
        // The write moves onto Dispatchers.IO, so a launch from the main thread does not block on
        // storage.
        withContext(Dispatchers.IO) { viewModel.routingSettings.setAdBlockEnabled(enabled) }
    }
}

/** ActionHandler2 case 21: the routing switch (AegisMainViewModel's routingEnabled: on is Smart, off Global). */
class SettingToggle(private val viewModel: AegisMainViewModel, private val enabled: Boolean, completion: Continuation<*>?) : SettingsJob() {
    override suspend fun run() {
        // Example: enabled true saves ResultItem.Smart and false saves ResultItem.Global; this
        // switch never yields any other mode.
        withContext(Dispatchers.IO) { viewModel.routingSettings.save(if (enabled) ResultItem.Smart else ResultItem.Global) }
    }
}

/** LambdaAdapter 26: the TV settings' routing mode choice, kept in the routing settings. */
class SetRoutingModeJob(private val viewModel: AegisMainViewModel, private val mode: ResultItem, completion: Continuation<*>?) : SettingsJob() {
    override suspend fun run() {
        withContext(Dispatchers.IO) { viewModel.routingSettings.save(mode) }
    }
}
