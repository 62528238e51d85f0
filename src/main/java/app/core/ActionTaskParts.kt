/*
 * Holds the result types that ActionTask works with: three key-store outcomes, two shapes of a
 * record read back from disk, a step that can be deferred, and an activation reply. StoredRecords
 * turns a record that was read back into its snapshot, so callers need no type checks.
 */
package app.core

import com.jalsavik.aegissole.core.server.ServerConfig
import javax.crypto.SecretKey

/** The last-session key: none was made yet (ActionTask kind 5 then makes one). */
object KeyAbsent : UsabilityResult

/** The last-session key, ready to seal the record. */
class KeyReady(@JvmField val key: SecretKey) : UsabilityResult

/** The key store could not be read; [cause] says why. */
class KeyUnavailable(@JvmField val cause: Throwable) : UsabilityResult

/** What the last-session record file holds when read back. */
interface StoredRecord

/** A record that opened to [snapshot]. */
class StoredSnapshot(@JvmField val snapshot: SessionSnapshot) : StoredRecord

/** A record that is there but does not open (another key, a damaged file). */
object StoredUnreadable : StoredRecord

/**
 * A null record and StoredUnreadable both give null; only StoredSnapshot yields a session.
 */
object StoredRecords {
    /** The session a read record holds, or null when it holds none. */
    @JvmStatic
    fun snapshotOf(record: StoredRecord?): SessionSnapshot? = (record as? StoredSnapshot)?.snapshot
}

/** A step that runs later than its caller (ActionTask kind 6, when its flag is off). */
fun interface DelayedAction {
    fun start()

    companion object {
        // run calls start on the caller's thread right away, so the step runs later only if the
        // caller calls run later.
        @JvmStatic
        fun run(action: DelayedAction) = action.start()
    }
}

/** The service's answer to an activation: the connection it now runs for [owner] (ActionTask's last kind). */
class ActivationRequest(
    @JvmField val owner: CacheKey?,
    @JvmField val server: ServerConfig?,
    @JvmField val route: String?,
    @JvmField val sessionId: String?,
)

/** The keys of the last session's stored fields (SessionStore2.writeSession). */
object SessionStoreKeys {
    /**
     * Copied into a Set the first time SessionStoreKeys is used. Any duplicate keys collapse into
     * one.
     */
    @JvmField
    val ALL: Set<String> = SessionStore2.SESSION_KEYS.toSet()
}
