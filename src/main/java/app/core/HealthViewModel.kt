/*
 * Exposes three StateFlows, each started eagerly in viewModelScope so it holds a value before any
 * collector arrives. Health and network are derived flows that follow their sources. The week
 * report is written by a polling loop started in init, which ends when the scope is cancelled.
 */
package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The smart-tools screen's view model (ServiceFactory2 id 29, written plainly): the three reports its cards
 * read. Health follows the connection health monitor and the session it watches; network the app's network
 * monitor (Transport); the week the statistics' last seven days, read again every few seconds.
 */
class HealthViewModel(
    private val healthMonitor: HealthMonitor,
    private val transport: Transport,
    private val statisticsRepository: DayRepository,
) : ViewModel() {

    /**
     * combine emits on a change to either source; serverName is null unless the tunnel state is a
     * ConnectedState.
     */
    val healthReport: StateFlow<HealthReport> =
        combine(healthMonitor.health, healthMonitor.tunnelManager.state) { status, state ->
            HealthReport(status, (state as? ConnectedState)?.serverName)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, HealthReport(HealthStatus.Idle, null))

    /**
     * The initial value is built from the current transport state, so the first read matches the
     * source rather than a placeholder.
     */
    val networkReport: StateFlow<NetworkReport> =
        transport.state.map { networkReport(it) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, networkReport(transport.state.value))

    /**
     * Zero totals with no data until the first load succeeds.
     */
    private val _weekReport = MutableStateFlow(WeekReport(0L, 0, null))
    val weekReport: StateFlow<WeekReport> = _weekReport

    init {
        viewModelScope.launch {
            while (true) {
                // A failed load is logged and the previous report stays, so one error does not end
                // the loop.
                runCatching { _weekReport.value = WeekReport.of(statisticsRepository.loadLastWeek()) }
                    .onFailure { Logs.logger.error(it, "HealthViewModel: week load failed") }
                delay(WEEK_REFRESH_MS)
            }
        }
    }

    /**
     * Reads transport.changedAt at mapping time, pairing each network type with the time of the
     * last change.
     */
    private fun networkReport(type: NetworkType): NetworkReport = NetworkReport(type, transport.changedAt)

    private companion object {
        const val WEEK_REFRESH_MS = 5000L
    }
}
