package app.core;

import android.os.RemoteException;

/** Stand-in: Room's multi-instance invalidation service as its client calls it (ActionHandler2 case 6). */
public interface InvalidationCallback {
    void broadcastInvalidation(int clientId, String[] tables) throws RemoteException;
}
