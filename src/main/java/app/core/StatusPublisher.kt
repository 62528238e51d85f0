/*
 * Fetches status for one key. On Success it emits ReadyState before marking the status ready in
 * DataStore preferences. On FailureResult it emits FailedState carrying the error.
 */
package app.core

import androidx.datastore.preferences.core.edit

class StatusPublisher(private val owner: StatusModel, private val key: String) {
    suspend fun publish() {
        when (val result = owner.statusSource.fetch(key)) {
            is Success -> {
                owner.state.emit(ReadyState)
                owner.environment.context.dataStore.edit { preferences -> markStatusReady(preferences) }
            }
            is FailureResult -> owner.state.emit(FailedState(result.error))
        }
    }
}
