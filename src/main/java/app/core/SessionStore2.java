/*
 * Stores, loads and clears the last session's data. Every access goes through
 * SessionStoreCompanion.runLocked with the Context, a default value and a task object that carries
 * the work. saveSession and writeSession fall back to clearSession when given a null CacheKey.
 * loadSession hands the sessionOwner's current owner and a reference to its currentTunnelOwner
 * getter to its task.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.jalsavik.aegissole.core.server.ServerConfig;

import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import app.core.ss;

public final class SessionStore2 {
    public static final SessionStoreCompanion Companion = new SessionStoreCompanion();
    public static final List<String> SESSION_KEYS = ss.h0(new String[]{"last_session_present", "last_session_config_json", "last_session_server_name", "last_session_server_config", "last_session_config_version"});
    public static final ReentrantLock lock = new ReentrantLock();
    public final Context context;
    public final LocalStore sessionOwner;

    public SessionStore2(final Context context, final LocalStore sessionOwner) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sessionOwner, "sessionOwner");
        this.context = context;
        this.sessionOwner = sessionOwner;
    }

    public final void clearSession() {
        Companion.getClass();
        SessionStoreCompanion.runLocked(this.context, UnitMarker.INSTANCE, new TaskDispatcher2(11, this));
    }

    public final void saveSession(final CacheKey cacheKey) {
        if (cacheKey == null) {
            this.clearSession();
            return;
        }
        Companion.getClass();
        SessionStoreCompanion.runLocked(this.context, UnitMarker.INSTANCE, new DispatchTask(13, this, cacheKey));
    }

    public final SessionSnapshot loadSession() {
        final CacheKey owner = this.sessionOwner.currentOwner();
        // Wraps LocalStore.currentTunnelOwner as a reference object instead of calling it here.
        final MethodRef ownerGetter = new MethodRef(0, this.sessionOwner, LocalStore.class, "currentTunnelOwner",
                "currentTunnelOwner$app_directRelease()Lcom/jalsavik/aegissole/core/auth/TunnelOwner;", 0, 19);
        final SessionStoreCompanion companion = SessionStore2.Companion;
        final Context context = this.context;
        companion.getClass();
        // Unlike the writers, this passes null rather than UnitMarker as runLocked's default, and
        // casts the result to SessionSnapshot.
        return (SessionSnapshot) SessionStoreCompanion.runLocked(context, null, new ActionTask(owner, context, ownerGetter, 4));
    }

    public final void writeSession(final String s, final String s2, final ServerConfig serverConfig, final CacheKey cacheKey, final String deviceUnlockChallenge, final boolean directTunnelEligible) {
        // configJson and serverName must be non-null. serverConfig is dereferenced without a
        // check, so it must be non-null whenever cacheKey is non-null.
        Intrinsics.checkNotNullParameter(s, "configJson");
        Intrinsics.checkNotNullParameter(s2, "serverName");
        if (cacheKey == null) {
            this.clearSession();
            return;
        }
        final Set keys = SessionStoreKeys.ALL;
        ServerConfig copy = serverConfig;
        // If the direct IPv6 address, the direct IPv6 port or the residential realtime port is
        // set, a copy of the config is stored instead of the original.
        if (serverConfig.directV6Addr != null || serverConfig.directV6Port != null || serverConfig.residentialRealtimePort != null) {
            copy = ServerConfig.copy(serverConfig, null, null, null, false, null, null, 0.0, false, -1, 17);
        }
        final long ownerGeneration = cacheKey.ownerGeneration;
        final String ownerId = cacheKey.ownerId;
        // The snapshot combines the owner generation and id from cacheKey with the possibly copied
        // config, both strings, the unlock challenge and the eligibility flag.
        final SessionSnapshot sessionSnapshot = new SessionSnapshot(83, 0, 64, ownerGeneration, copy, s, s2, ownerId, deviceUnlockChallenge, directTunnelEligible);
        final SessionStoreCompanion companion = SessionStore2.Companion;
        UnitMarker unitMarker = UnitMarker.INSTANCE;
        companion.getClass();
        SessionStoreCompanion.runLocked(this.context, unitMarker, new ActionTask(this, cacheKey, sessionSnapshot, 5));
    }
}
