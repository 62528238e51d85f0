package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// ---- settings: the settings screens' jobs and view models (issue 15).

/** A job the settings launch in a view model's scope (the first commit's callers pass it to launch as its block). */
abstract class SettingsJob : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    abstract suspend fun run()

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { run() }.startCoroutineUninterceptedOrReturn(completion)

    /** This job as launch's block. */
    @Suppress("UNCHECKED_CAST")
    fun block(): suspend CoroutineScope.() -> Unit = this as suspend CoroutineScope.() -> Unit
}

/** ActionHandler2 case 20: keeps the ad-block switch's choice in the routing settings (`aegis_routing`). */
class AdBlockToggle(private val viewModel: AegisMainViewModel, private val enabled: Boolean, completion: Continuation<*>?) : SettingsJob() {
    override suspend fun run() {
        withContext(Dispatchers.IO) { viewModel.routingSettings.setAdBlockEnabled(enabled) }
    }
}

/** ActionHandler2 case 21: the routing switch (AegisMainViewModel's routingEnabled: on is Smart, off Global). */
class SettingToggle(private val viewModel: AegisMainViewModel, private val enabled: Boolean, completion: Continuation<*>?) : SettingsJob() {
    override suspend fun run() {
        withContext(Dispatchers.IO) { viewModel.routingSettings.save(if (enabled) ResultItem.Smart else ResultItem.Global) }
    }
}

/** LambdaAdapter 26: the TV settings' routing mode choice, kept in the routing settings. */
class SetRoutingModeJob(private val settings: RoutingSettings, private val mode: ResultItem, completion: Continuation<*>?) : SettingsJob() {
    override suspend fun run() {
        withContext(Dispatchers.IO) { settings.save(mode) }
    }
}

/**
 * The settings' preferences (what DashboardViewModel's preferencesState and AegisMainViewModel's routing members
 * give the first commit's screens, which stay out of the build): the ad-block switch and the routing mode.
 */
class SettingsViewModel(private val routingSettings: RoutingSettings) : ViewModel() {
    val adBlockEnabled: StateFlow<Boolean> = routingSettings.adBlockEnabled
    @JvmField // ---- tvset: the TV settings (ResultKt) read it as a field
    val routingMode: StateFlow<ResultItem> = routingSettings.routingMode

    fun setRoutingMode(mode: ResultItem) {
        viewModelScope.launch(block = SetRoutingModeJob(routingSettings, mode, null).block())
    }
}
