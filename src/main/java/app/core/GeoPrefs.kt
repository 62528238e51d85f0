/*
 * Lazily opens one preferences DataStore for the geo file and hands the same instance to every
 * Context.
 */
package app.core

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File

/**
 * GeoLocationDetector's store of the last detected country and when it was detected. A file may
 * have only one DataStore open in a process, so every context shares the one made first.
 */
private object GeoPrefsHolder {
    @Volatile
    var store: DataStore<Preferences>? = null
}

val Context.geoPrefs: DataStore<Preferences>
    get() = GeoPrefsHolder.store ?: synchronized(GeoPrefsHolder) {
        GeoPrefsHolder.store ?: PreferenceDataStoreFactory.create {
            // The file sits at filesDir/datastore/geo_prefs.preferences_pb of the application
            // context of whichever context asked first.
            File(applicationContext.filesDir, "datastore/geo_prefs.preferences_pb")
        }.also { GeoPrefsHolder.store = it }
    }
