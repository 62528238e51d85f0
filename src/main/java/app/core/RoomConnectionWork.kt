/*
 * Passes a connection's raw connection to the task; any other type throws ClassCastException.
 */
package app.core

import androidx.room.coroutines.RawConnectionAccessor

class RoomConnectionWork(private val work: ConnectionTask) {
    suspend fun run(connection: Any) = work.execute((connection as RawConnectionAccessor).rawConnection)
}
