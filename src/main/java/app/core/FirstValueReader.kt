package app.core

import kotlinx.coroutines.flow.firstOrNull

/** Reads the first pre-login value, or [PendingDecision.OPEN] when the flow has none. */
internal class FirstValueReader(private val owner: PendingStateOwner) {
    /**
     * Only the first value is read; an empty flow or a null decision both give OPEN.
     */
    suspend fun read(): PendingDecision =
        owner.provider.preLogin().firstOrNull()?.toDecision() ?: PendingDecision.OPEN
}
