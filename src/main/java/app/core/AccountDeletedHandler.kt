/*
 * Revokes the local session for the snapshot and emits a reactivation event only when revocation
 * returns true.
 */
package app.core

suspend fun handleAccountDeleted(
    sessionStore: SessionStore,
    userEventBus: UserEventBus,
    snapshot: DeletedAccountSnapshot,
) {
    if (!sessionStore.revokeLocalSession(snapshot)) return
    Logs.i("account_deleted 403 intercepted — emitting reactivation signal")
    userEventBus.emit(AuthEvent.SessionReactivationRequired.from(snapshot))
}
