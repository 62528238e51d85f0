/*
 * Gives UserStopTask a way to read a restart record and a profile's id. A read either finds a
 * record, wrapped in StoredRestartState, or returns some other RestartState.
 * RestartRecords.recordOf unwraps the record and gives null otherwise.
 */
package app.core

/** What SessionStoreCompanion.readRestartRecord finds (UserStopTask reads it). */
interface RestartState

/** A restart record that is there: [record]. */
class StoredRestartState(@JvmField val record: RestartRecord) : RestartState

/**
 * recordOf uses a safe cast, so null or any RestartState other than StoredRestartState gives null.
 */
object RestartRecords {
    /** The record a read state holds, or null when it holds none. */
    @JvmStatic
    fun recordOf(state: RestartState?): RestartRecord? = (state as? StoredRestartState)?.record
}

/**
 * idOf returns profile.id as it stands, so a profile without an id gives null.
 */
object Profiles {
    /** The session id a profile names (UserStopTask compares it with the stop's session). */
    @JvmStatic
    fun idOf(profile: SessionProfile): String? = profile.id
}
