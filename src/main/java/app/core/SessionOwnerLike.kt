/*
 * The contract SessionOwner fulfils: a one-off read of the current owner and a flow of the same
 * value over time.
 */
package app.core

import kotlinx.coroutines.flow.Flow

/** The session owner as the carrier lane reads it ([SessionOwner]): the owner and generation now, and as they change. */
interface SessionOwnerLike {
    fun currentSession(): Session2?

    fun sessions(): Flow<Session2?>
}
