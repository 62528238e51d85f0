package app.core

import kotlinx.coroutines.flow.combine

// Collects the tunnel manager's country code together with its lifecycle state.
internal suspend fun VpnViewModel.launchScope() {
    val manager = tunnelManager
    // combine emits only after both flows have produced a value, then again whenever either one
    // changes.
    combine(manager.countryCode, manager.lifecycleReader) { countryCode, lifecycle ->
        countryCode to lifecycle
    }.collect { (countryCode, lifecycle) ->
        onTunnelStateChanged(countryCode, lifecycle)
    }
}
