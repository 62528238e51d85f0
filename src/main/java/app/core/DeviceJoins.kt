/*
 * Type aliases and small extensions that give the device service its own names for existing types,
 * plus the result types its requests return. recoverSession converts AuthManager's refresh result
 * into a RefreshOutcome, and Log routes tagged messages to the app's log tree.
 */
package app.core

import com.jalsavik.aegissole.core.network.DeviceListResponse
import com.jalsavik.aegissole.core.network.DeviceRenameRequest

// The devices job's joins: the names DeviceService and its callers give to pieces that stand here under other names.

/** The control plane's interface, as DeviceService names it. */
typealias ApiService = ControlPlaneApi

/** The rename body, as DeviceService names it. */
typealias RenameDeviceRequest = DeviceRenameRequest

/** A session snapshot a device request runs under (the stored session and its access token). */
typealias PushOwner = Session

/** The snapshot's access token. */
val Session.token: String
    get() = accessToken

/** The stored session's access token, or null when signed out. */
fun SecureStorage.token(): String? = accessToken

/** Loads the research runtime's state before a control-plane request (see [ResearchSource.load]). */
fun ResearchSource.prepare() = load()

/** Whether [session] is still the stored one (no refresh or sign-out since). */
fun AuthManager.isSnapshotActive(session: Session): Boolean = isSnapshotCurrent(session)

/** Refreshes [session] after its access token was refused: the new session, or why it failed. */
suspend fun AuthManager.recoverSession(session: Session): RefreshOutcome =
    when (val result = refresh(session)) {
        is RefreshResult.Success -> RefreshOutcome.Refreshed(result.session)
        is RefreshResult.Failure -> RefreshOutcome.Failed(result.error)
    }

/** The end of a session refresh a device request asked for. */
sealed class RefreshOutcome {
    class Refreshed(val session: Session) : RefreshOutcome()
    class Failed(val cause: Throwable) : RefreshOutcome()
}

/** The end of a device action (revoke, rename). */
sealed class DeviceActionOutcome {
    /**
     * Success and Unauthorized carry no data and are singletons, so callers can test them with is
     * or ==; only Failed holds a cause.
     */
    object Success : DeviceActionOutcome()
    object Unauthorized : DeviceActionOutcome()
    class Failed(val cause: Throwable) : DeviceActionOutcome()
}

/** The end of a device-list request. */
sealed class ListDevicesResult {
    class Success(val response: DeviceListResponse) : ListDevicesResult()
    object Unauthorized : ListDevicesResult()
    class Failed(val cause: Throwable) : ListDevicesResult()
}

/** The tagged log DeviceService writes to (the app's log tree). */
object Log {
    /**
     * Both functions are inline and take the message as a lambda, but the lambda is evaluated on
     * every call, before the tagged tree decides whether to keep the line.
     */
    inline fun e(tag: String, t: Throwable, message: () -> String) = Logs.tag(tag).e(t, message())

    inline fun d(tag: String, message: () -> String) = Logs.tag(tag).d(message())
}
