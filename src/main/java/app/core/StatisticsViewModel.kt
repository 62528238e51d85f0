/*
 * Holds a statistics StateFlow for the UI, fed by three coroutines started in init: one mirrors
 * the connection state, one mirrors the upload and download counters, and one reloads repository
 * figures every two seconds. Each writer builds a new value with copy from the current one, so the
 * connection and counter writers change only their own fields.
 */
package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StatisticsViewModel(
    private val statisticsRepository: DayRepository,
    internal val tunnelManager: TunnelManager
) : ViewModel() {

    internal val _statsState = MutableStateFlow(TableInfoReader())
    val statsState: StateFlow<TableInfoReader> = _statsState

    init {
        viewModelScope.launch {
            tunnelManager.signalControlPlaneDegraded.collect { state ->
                withContext(Dispatchers.Main) {
                    // When the state is not Connected, connectedSince falls back to 0, so no stale
                    // start time stays in the state.
                    _statsState.value = _statsState.value.copy(
                        isConnected = state is Connected,
                        connectedSince = if (state is Connected) state.connectedAt else 0L
                    )
                }
            }
        }

        viewModelScope.launch {
            tunnelManager.hasPendingRequest.collect { counters ->
                withContext(Dispatchers.Main) {
                    // Negative counters are clamped to zero before they reach the state.
                    _statsState.value = _statsState.value.copy(
                        bytesUpload = counters.uploadBytes.coerceAtLeast(0L),
                        bytesDownload = counters.downloadBytes.coerceAtLeast(0L)
                    )
                }
            }
        }

        viewModelScope.launch {
            // Loops until viewModelScope is cancelled, and delay is the suspension point where
            // that cancellation takes effect.
            while (true) {
                refresh()
                delay(2000)
            }
        }
    }

    private suspend fun refresh() {
        // A failure at any step is logged and whatever state was already written is kept, so the
        // loop simply tries again on the next tick.
        runCatching {
            val today = statisticsRepository.loadToday()
            val week = statisticsRepository.loadLastWeek()
            val sessionSec = statisticsRepository.sessionSeconds()
            val totals = getTrafficTotals()
            // For example, 1,000 bytes up and 4,000 bytes down give a totalBytes of 5,000. When
            // the tunnel is not Connected, both totals are 0.
            val totalBytes = totals.first + totals.second
            val connectedSec = getConnectedSeconds()
            _statsState.value = buildState(_statsState.value, today, week, sessionSec, connectedSec, totalBytes)
            // Lifetime bytes are written in a second step, after buildState has produced the rest
            // of the state.
            _statsState.value = _statsState.value.copy(lifetimeBytes = statisticsRepository.loadLifetimeBytes())
        }.onFailure { t ->
            Logs.logger.error(t, "StatisticsViewModel.refresh failed")
        }
    }

    private fun getTrafficTotals(): Pair<Long, Long> {
        if (tunnelManager.cancelSupersededRequest.value !is Connected) return Pair(0L, 0L)
        val stats = tunnelManager.hasPendingRequest.value
        return Pair(stats.uploadBytes.coerceAtLeast(0L), stats.downloadBytes.coerceAtLeast(0L))
    }

    private fun getConnectedSeconds(): Long {
        val state = tunnelManager.cancelSupersededRequest.value
        if (state !is Connected) return 0L
        // A connectedAt 10,500 ms ago gives 10 seconds, because integer division truncates. A
        // connectedAt in the future gives a negative result, which is returned as 0.
        val sec = (System.currentTimeMillis() - state.connectedAt) / 1000
        return if (sec < 0) 0L else sec
    }
}
