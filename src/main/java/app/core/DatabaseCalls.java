/*
 * Bridges a suspend database action to Room's DBUtil.performSuspending, and wraps each SQLite
 * connection that Room supplies in a RoomConnection before the action sees it.
 */
package app.core;

import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;

/**
 * Room's DBUtil.performSuspending as the generated access objects call it: runs action on a connection of db
 * (read-only or not, in a transaction or not) and suspends the caller until it is done.
 */
public final class DatabaseCalls {
    private DatabaseCalls() {
    }

    @SuppressWarnings("unchecked")
    public static Object runSuspending(Continuation continuation, SuspendFunction1 action, ConnectionSource db, boolean readOnly, boolean inTransaction) {
        // The continuation goes last because that is how a Kotlin suspend function is called from
        // Java; the return is either the action's value or the suspension marker.
        return DBUtil.performSuspending(db, readOnly, inTransaction, connection -> action.invoke(new RoomConnection(connection)), continuation);
    }
}
