/*
 * Runs connect(request) and sets pairingState: Skipped on ConnectFailure, else a ConnectedEvent
 * with the outcome's kind.
 */
package app.core

import com.jalsavik.aegissole.core.network.PairingConsumer

suspend fun PairingJob(source: ConnectorFactory, request: Token2, consumer: PairingConsumer) {
    source.pairingState.value = when (val outcome = source.connector.connect(request)) {
        is ConnectFailure -> Skipped
        is ApproveResult -> ConnectedEvent(consumer, request, outcome.kind)
    }
}
