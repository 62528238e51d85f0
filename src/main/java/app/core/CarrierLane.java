package app.core;

import okhttp3.OkHttpClient;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import android.content.Context;
import android.content.SharedPreferences;

import com.jalsavik.aegissole.core.server.ServerConfig;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Gates, starts and cancels carrier lanes per server and builds their per-session keys.
 *
 * Key format: {sessionOwnerId}|{generation}|{serverId}
 */
public final class CarrierLane {

    public final Context appContext;
    public final SessionAuthenticator authFlow;
    public final SessionOwnerLike sessionProvider;
    public final CoroutineScope scope;
    public final CoroutineDispatcher loopContext;

    // Active lane job and its cached state
    public Job activeJob;
    public String cachedKey;
    public Token cachedConfig;

    /**
     * Wrapped with synchronizedSet so single add or remove calls are atomic across threads;
     * iterating it still requires holding the set's lock.
     */
    public final Set<String> pendingKeys = Collections.synchronizedSet(new LinkedHashSet<>());

    /** The tunnel client the lane offers its token through, and the service's last answer. */
    public TunnelManager tunnel;
    public volatile ProbeResult lastResult;

    public CarrierLane(
        Context context,
        OkHttpClient controlPlaneClient,
        AuthManager authManager,
        SessionOwnerLike sessionOwner
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(controlPlaneClient, "controlPlaneClient");
        Intrinsics.checkNotNullParameter(authManager, "authManager");
        Intrinsics.checkNotNullParameter(sessionOwner, "sessionOwner");

        this.appContext = context;
        this.authFlow = new SessionAuthenticator(
            new CarrierAuthApi(controlPlaneClient, "https://cp.carrier-lane.example/client/carrier-auth"),
            new SessionStore(context),
            new TokenSource(context, 1),
            new RequestHolder(
                new AuthManagerTask(authManager, null),
                new AuthManagerFollowUpTask(authManager, null),
                new SessionOwnerTask(sessionOwner, null),
                new SessionOwnerFollowUpTask(sessionOwner, null)
            ),
            Dispatchers.getIO());
        this.sessionProvider = sessionOwner;
        // Launches run on the main immediate dispatcher unless a launch passes another dispatcher.
        this.scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate()));
        this.loopContext = Dispatchers.getIO();

        // The session task starts as soon as the lane is constructed, not on first use.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CarrierLaneSessionTask(sessionOwner, this, null));
    }

    public static final CarrierLaneCompanion Companion = new CarrierLaneCompanion();

    /**
     * Whether the carrier lane may be used for the given server: enabled in the
     * preferences, not a residential server, carrier-ready, and with a parseable id.
     */
    public final boolean isCarrierLaneEnabled(ServerConfig server) {
        Intrinsics.checkNotNullParameter(server, "server");
        Context context = this.appContext;
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences prefs = context.getSharedPreferences("aegis_carrier_lane_prefs", 0);
        Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");
        // A missing preference counts as enabled. The cheap checks run before the id is parsed.
        if (!prefs.getBoolean("aegis_carrier_lane_enabled", true)) return false;
        if (server.isResidentialKind()) return false;
        if (!server.isCarrierReady()) return false;
        ApiClient.Companion.getClass();
        // An id that does not parse rejects the server, even when it is carrier-ready.
        return ApiClientCompanion.parseId(server.id) != null;
    }

    /**
     * Start a carrier lane to the given server.
     * Returns null if the carrier lane is not enabled for it.
     */
    public final Job startCarrierLane(ServerConfig server) {
        // Returns null when disabled, so callers must handle that case.
        if (!isCarrierLaneEnabled(server)) return null;
        String key = buildKey(server.id);
        // Clears the pending mark only for the key of the current session and generation. A mark
        // made under an older session stays in the set.
        pendingKeys.remove(key);
        return BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new CarrierLaneStartTask(this, server, null));
    }

    /**
     * Cancel the active job and clear the cached state.
     */
    public final void cancelActiveJob() {
        Job job = this.activeJob;
        if (job != null) job.cancel(null);
        // The cached key and config are cleared even when no job was active.
        this.activeJob = null;
        this.cachedKey = null;
        this.cachedConfig = null;
    }

    /**
     * Build the carrier lane key {sessionOwnerId}|{generation}|{serverId},
     * or none|{serverId} when there is no session.
     */
    public final String buildKey(String serverId) {
        SessionOwnerLike provider = this.sessionProvider;
        Session2 session = provider != null ? provider.currentSession() : null;
        // Example: owner "u1", generation 3, server "s9" gives "u1|3|s9". With no session it gives
        // "none|s9", which has two segments instead of three.
        String prefix = session != null ? session.ownerId + "|" + session.generation : "none";
        return prefix + "|" + serverId;
    }
}
