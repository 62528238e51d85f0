/*
 * Persists three epoch-second values in a private preferences file. stampCache writes the save
 * time and the server time together, and the getters read them back, giving 0 before the first
 * stamp. observeWallClock keeps a high-water mark of the device clock. A caller can then compare a
 * save time against the latest time ever seen, rather than against a clock that was moved back.
 */
package app.core

import android.content.Context

/**
 * When the cached server catalog was saved (device wall clock and the server's time then, epoch
 * seconds; 0 when never stamped), and the highest wall time seen since, so that a clock set back
 * cannot make an old cache look new. Kept in its own preferences.
 */
class ServerListOfflineMeta(context: Context) {
    private val prefs = context.getSharedPreferences("aegis_server_list_offline", Context.MODE_PRIVATE)

    val savedAtWall: Long
        get() = prefs.getLong(KEY_SAVED_AT_WALL, 0L)

    val lastServerTime: Long
        get() = prefs.getLong(KEY_LAST_SERVER_TIME, 0L)

    /** Stamps the cache as saved at [savedAtWall] when the server's time was [serverTime]. */
    fun stampCache(savedAtWall: Long, serverTime: Long) {
        // commit writes synchronously, so both values are stored together before stampCache
        // returns.
        prefs.edit()
            .putLong(KEY_SAVED_AT_WALL, savedAtWall)
            .putLong(KEY_LAST_SERVER_TIME, serverTime)
            .commit()
    }

    /** Records [now] and answers the highest wall time seen, [now] included. */
    @Synchronized
    fun observeWallClock(now: Long): Long {
        // Synchronized makes the read, compare and write one step for this object. With a stored
        // max of 1000, now 900 answers 1000 and writes nothing, while now 1200 stores 1200 and
        // answers it.
        val max = prefs.getLong(KEY_MAX_OBSERVED_WALL, 0L)
        if (now <= max) return max
        prefs.edit().putLong(KEY_MAX_OBSERVED_WALL, now).commit()
        return now
    }

    private companion object {
        const val KEY_SAVED_AT_WALL = "servers.offline.saved_at_wall"
        const val KEY_LAST_SERVER_TIME = "servers.offline.last_server_time"
        const val KEY_MAX_OBSERVED_WALL = "servers.offline.max_observed_wall"
    }
}
