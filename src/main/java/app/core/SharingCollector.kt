package app.core

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

class SharingCollector(private val config: StartedWhileSubscribed) {

    suspend operator fun invoke(collector: FlowCollector<SharingCommand>, subscriptionCount: Int) {
        if (subscriptionCount > 0) {
            collector.emit(SharingCommand.START)
        } else {
            delay(config.stopTimeout)
            // Emitted after stopTimeout with no subscribers; a new subscription count restarts
            // this collector, so a subscriber arriving within the timeout cancels the stop.
            collector.emit(SharingCommand.STOP)
            // The replay cache is kept until this delay ends, which in practice never happens.
            delay(Long.MAX_VALUE)
            collector.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
        }
    }
}
