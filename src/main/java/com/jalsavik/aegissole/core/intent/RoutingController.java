/*
 * Chooses a session server from the server list, the active routing intent, the preferred region
 * and the latency, health and path-quality probe results. The constructor creates state flows and
 * a supervisor scope, then starts jobs and a combined flow that runs an update action on every
 * change. resolveSessionServer, peekServer and failover check manual override first, then the
 * locked active server, then fall back to selectServer. failover adds the active id to
 * failedServerIds before choosing again. setActiveServer keeps lockedSinceMillis in step with
 * activeServer, and clearStaleFailures reads that time to empty the failed set. Every method
 * except setActiveServer is synchronized on the instance.
 */
package com.jalsavik.aegissole.core.intent;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.collections.EmptySet;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import app.core.NetworkWatcher;
import app.core.IntentClassifier;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.SupervisorKt;
import app.core.PathSelector;
import app.core.LogTree;
import app.core.Logs;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.core.LatencyStore;
import app.core.ProbeCombiner;
import kotlinx.coroutines.flow.StateFlow;
import app.core.RoutingCombiner;
import app.core.RoutingCompanion;
import app.core.RoutingInitJob;
import app.core.RoutingIntentJob;
import a.ServerMetrics;
import app.core.RoutingUpdateAction;
import app.core.RoutingWatchJob;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import a.SelectionRandom;
import app.core.ConfigSyncManager;
import a.ServerSelector;
import kotlin.collections.SetsKt;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.text.StringsKt;
import app.core.TimeSource;

import android.content.SharedPreferences;

import com.jalsavik.aegissole.core.server.ServerConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Picks a server for the active routing intent and region, and keeps a session lock on the
 * chosen server.
 *
 * Servers that fail during a session are excluded from selection until the session is reset, or
 * until a 30-minute healthy stretch on the locked server ages them out.
 */
public final class RoutingController {

    private static final RoutingCompanion Companion = new RoutingCompanion();
    public final IntentClassifier intentSettings;
    public final ConfigSyncManager serverManager;
    public final PathSelector latencyProbe;
    public final NetworkWatcher geoLocationService;
    public final LatencyStore pathQualityFlags;

    /**
     * SupervisorJob means one failing child coroutine does not cancel the others. All launched
     * work runs on the Default dispatcher.
     */
    public final CoroutineScope scope;

    // Region preferred for selection, or null.
    public final MutableStateFlow preferredRegion;
    /**
     * Starts with the RoutingIntent.defaults list, whose first entry also seeds
     * routingIntentState.
     */
    public final MutableStateFlow candidateServers;

    /**
     * The active intent, exposed read-only through routingIntentFlow. A key of "general" sends
     * selectServer and isEligible down their general-intent branches.
     */
    public final MutableStateFlow routingIntentState;
    public final StateFlow routingIntentFlow;

    // Ids of servers that failed during the current session; excluded from selection.
    public final MutableStateFlow failedServerIds;

    // The server locked for the current session.
    public final MutableStateFlow activeServer;

    // Time at which the active server was locked, or -1 when no server is locked.
    public volatile long lockedSinceMillis;

    /**
     * Source of the current time for lockedSinceMillis and clearStaleFailures. It is compared
     * against 1,800,000, which the class comment gives as 30 minutes.
     */
    public final TimeSource clock;

    /**
     * Starts empty and is exposed read-only through serverListFlow.
     */
    public final MutableStateFlow serverListState;
    public final StateFlow serverListFlow;

    public RoutingController(
            IntentService intentService,
            IntentClassifier intentSettings,
            ConfigSyncManager serverManager,
            PathSelector latencyProbe,
            NetworkWatcher geoLocationService,
            LatencyStore pathQualityFlags
    ) {
        Intrinsics.checkNotNullParameter(intentService, "intentService");
        Intrinsics.checkNotNullParameter(intentSettings, "intentSettings");
        Intrinsics.checkNotNullParameter(serverManager, "serverManager");
        Intrinsics.checkNotNullParameter(latencyProbe, "latencyProbe");
        Intrinsics.checkNotNullParameter(geoLocationService, "geoLocationService");
        Intrinsics.checkNotNullParameter(pathQualityFlags, "pathQualityFlags");
        this.intentSettings = intentSettings;
        this.serverManager = serverManager;
        this.latencyProbe = latencyProbe;
        this.geoLocationService = geoLocationService;
        this.pathQualityFlags = pathQualityFlags;

        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));
        this.scope = scope;

        this.preferredRegion = StateFlowKt.MutableStateFlow(null);
        this.candidateServers = StateFlowKt.MutableStateFlow(RoutingIntent.defaults);
        // first throws on an empty list, so RoutingIntent.defaults must hold at least one intent.
        MutableStateFlow intentState = StateFlowKt.MutableStateFlow(CollectionsKt.first(RoutingIntent.defaults));
        this.routingIntentState = intentState;
        this.routingIntentFlow = FlowKt.asStateFlow(intentState);
        this.failedServerIds = StateFlowKt.MutableStateFlow(EmptySet.INSTANCE);
        this.activeServer = StateFlowKt.MutableStateFlow(null);
        // -1 means no lock, which matches the null activeServer at start.
        this.lockedSinceMillis = -1L;
        this.clock = new TimeSource(27);
        MutableStateFlow serverList = StateFlowKt.MutableStateFlow(EmptyList.INSTANCE);
        this.serverListState = serverList;
        this.serverListFlow = FlowKt.asStateFlow(serverList);

        // resetSession relaunches this same job.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RoutingInitJob(this, null));

        // Re-evaluate routing whenever probe results, the server list, the intent or the region change.
        StateFlow latencies = latencyProbe.latencies;
        StateFlow healthScores = latencyProbe.healthScores;
        StateFlow pathQuality = latencyProbe.pathQuality;
        ProbeCombiner probeCombiner = new ProbeCombiner(4, null);
        // combine emits again whenever any source changes. StateFlows always hold a value, so the
        // first combined emission is immediate.
        Flow probeFlow = FlowKt.combine(latencies, healthScores, pathQuality, probeCombiner);
        StateFlow servers = serverManager.servers;
        RoutingCombiner routingCombiner = new RoutingCombiner(this, null);
        Flow routingFlow = FlowKt.combine(probeFlow, servers, this.routingIntentState, this.preferredRegion, routingCombiner);
        RoutingUpdateAction updateAction = new RoutingUpdateAction(this, null);
        // The collection lives as long as scope does.
        FlowKt.launchIn(FlowKt.onEach(routingFlow, updateAction), scope);

        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RoutingWatchJob(this, null));
        // The intent settings' keys switch the active intent (RoutingIntentCollector) from the start.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RoutingIntentJob(this, null));
    }

    /**
     * Writes activeServer and lockedSinceMillis together. Callers inside this class already hold
     * the instance monitor when they call it.
     */
    public final void setActiveServer(ServerConfig server) {
        ServerConfig previous = (ServerConfig) this.activeServer.getValue();
        if (server == null) {
            if (previous != null) {
                this.activeServer.setValue(null);
            }
            // The lock time is reset even when nothing was active, so clearStaleFailures then
            // returns false.
            this.lockedSinceMillis = -1L;
            return;
        }
        // Same server → preserve the original lock time so the stale-failure timer still ages.
        String prevId = previous != null ? previous.id : null;
        if (Intrinsics.areEqual(prevId, server.id)) {
            MutableStateFlow current = this.activeServer;
            current.getClass();
            current.setValue(server);
            return;
        }
        MutableStateFlow current = this.activeServer;
        current.getClass();
        current.setValue(server);
        // A different id starts a new lock. For example, switching from A to B when the clock
        // reads 5000 stores 5000 and restarts the 30-minute window.
        this.lockedSinceMillis = ((Number) this.clock.get()).longValue();
    }

    /**
     * Builds a ServerMetrics from snapshots of servers, latencies, health, load, region and path
     * quality, then dispatches on the intent. General goes to chooseServer with the failed ids and
     * the active id. Other intents use pickServer, with a capability-based fallback.
     */
    public final synchronized ServerConfig selectServer() {
        List servers = (List) this.serverManager.servers.getValue();
        RoutingIntent ctx = (RoutingIntent) this.routingIntentState.getValue();
        Map latencies = (Map) this.latencyProbe.latencies.getValue();
        Map healthScores = (Map) this.latencyProbe.healthScores.getValue();

        // Sizes the id-to-load map from the server count, with a floor of 16. A duplicate id keeps
        // the load of the last server with that id.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(servers, 10));
        Map weights = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (Object item : servers) {
            ServerConfig server = (ServerConfig) item;
            weights.put(server.id, server.load);
        }

        String region = (String) this.preferredRegion.getValue();
        Map rawPathQuality = (Map) this.latencyProbe.pathQuality.getValue();
        // Path-quality stats only take part in scoring when enabled in preferences.
        SharedPreferences prefs = this.pathQualityFlags.prefs;
        Map pathQuality = !(prefs != null ? prefs.getBoolean("aegis_path_quality_stats", false) : false)
                ? MapsKt.emptyMap()
                : rawPathQuality;
        // A null prefs object counts as disabled, so scoring then gets an empty path-quality map.
        ServerMetrics scores = new ServerMetrics(latencies, healthScores, weights, region, pathQuality);
        if (Intrinsics.areEqual(ctx.key, "general")) {
            Set failed = (Set) this.failedServerIds.getValue();
            ServerConfig active = (ServerConfig) this.activeServer.getValue();
            return ServerSelector.chooseServer(servers, scores, failed, active != null ? active.id : null);
        }
        ServerConfig preferred = ServerSelector.pickServer(servers, ctx, scores, (Set) this.failedServerIds.getValue(), new SelectionRandom());
        if (preferred != null) {
            return preferred;
        }
        String requiredCapability = ctx.requiredCapability;
        // An intent with a null or blank required capability gets null here instead of a fallback.
        if (requiredCapability == null || StringsKt.isBlank(requiredCapability)) {
            return null;
        }
        // Prefer an alternative other than the active server; fall back to the top-ranked one.
        ArrayList alternatives = ServerSelector.filterAndSortServers(servers, ctx, scores, new SelectionRandom());
        // The active server is read again on each pass, so a change made by another thread during
        // the loop is seen.
        for (Object server : alternatives) {
            ServerConfig active = (ServerConfig) this.activeServer.getValue();
            if (!Intrinsics.areEqual(((ServerConfig) server).id, active != null ? active.id : null)) {
                return (ServerConfig) server;
            }
        }
        // Reached when alternatives is empty or holds only the active server. The sort runs again
        // with a fresh SelectionRandom. Neither fallback call is given failedServerIds.
        return (ServerConfig) CollectionsKt.firstOrNull(ServerSelector.filterAndSortServers(servers, ctx, scores, new SelectionRandom()));
    }

    /**
     * Returns the session server in this order: a selectable manual pin, then the listed copy of
     * the active server if it is usable and eligible, and otherwise a fresh selectServer pick.
     */
    public final synchronized ServerConfig resolveSessionServer() {
        List servers = (List) this.serverManager.servers.getValue();
        if (servers.isEmpty()) {
            return null;
        }

        // While manual override is on, a selectable pinned server wins over region/intent routing.
        boolean manualOverride = ((Boolean) this.serverManager.manualOverride.getValue()).booleanValue();
        if (manualOverride) {
            ServerConfig key = (ServerConfig) this.serverManager.overrideServer.getValue();
            if (key != null) {
                ServerConfig pinned = key.isSelectable() ? key : null;
                if (pinned != null) {
                    return pinned;
                }
            }
            // Override is on but no selectable pin exists, so the override is reset and normal
            // routing continues.
            this.serverManager.resetOverride();
        }

        ServerConfig active = (ServerConfig) this.activeServer.getValue();
        if (active != null) {
            // Looks up the listed copy by id, so changed fields such as suppressed or locked take
            // effect.
            ServerConfig server = null;
            Iterator it = servers.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                if (Intrinsics.areEqual(((ServerConfig) next).id, active.id)) {
                    server = (ServerConfig) next;
                    break;
                }
            }
            ServerConfig match = server;
            if (match != null) {
                ServerConfig effective = !match.suppressed && !match.locked ? match : null;
                if (effective != null && isEligible(effective)) {
                    // The id is unchanged, so the stored copy is refreshed without restarting the
                    // stale-failure clock.
                    setActiveServer(effective);
                    return effective;
                }
            }
            // The active server is missing from the list or no longer usable, so the lock is
            // cleared. The selectServer result returned next is not locked here.
            setActiveServer(null);
        }
        return selectServer();
    }

    /**
     * Marks the active server failed, then selects and locks a replacement. Manual override can
     * keep the current pin, or decline when it is a residential exit.
     */
    public final synchronized ServerConfig failover() {
        boolean manualOverride = ((Boolean) this.serverManager.manualOverride.getValue()).booleanValue();
        if (manualOverride) {
            // A selectable pin (or the active server when nothing is pinned) is kept instead of
            // failing over; residential exits are declined.
            ServerConfig pin = (ServerConfig) this.serverManager.overrideServer.getValue();
            if (pin == null) {
                pin = (ServerConfig) this.activeServer.getValue();
            }
            // With no pin and no active server, pin stays null. Null is then returned and nothing
            // is marked failed.
            if (pin == null || pin.isSelectable()) {
                if (pin != null && pin.isCarrierKind()) {
                    LogTree log = Logs.tree;
                    log.tag("Aegis.Routing");
                    log.debug("[intents] failover declined \u2014 residential exits are retired, not replayed");
                    return null;
                }
                LogTree log = Logs.tree;
                log.tag("Aegis.Routing");
                log.debug("[intents] failover suppressed (manual override) \u2014 staying on %s", pin != null ? pin.name : null);
                return pin;
            }
            // The pin or active server is not selectable, so the override ends and normal failover
            // continues.
            this.serverManager.resetOverride();
        }

        ServerConfig active = (ServerConfig) this.activeServer.getValue();
        if (active != null) {
            MutableStateFlow failed = this.failedServerIds;
            // Adding an id that is already in the set leaves it equal. For example, failing A
            // twice still gives {A}.
            LinkedHashSet updated = (LinkedHashSet) SetsKt.plus((Set) failed.getValue(), active.id);
            failed.getClass();
            failed.setValue(updated);
            LogTree log = Logs.tree;
            log.tag("Aegis.Routing");
            log.info("[intents] failover: %s marked failed (intent=%s)", active.name, ((RoutingIntent) this.routingIntentState.getValue()).key);
        }
        ServerConfig next = selectServer();
        // Locks the replacement. When next is null, this clears activeServer and sets
        // lockedSinceMillis to -1.
        setActiveServer(next);
        if (next != null) {
            LogTree log = Logs.tree;
            log.tag("Aegis.Routing");
            log.debug("[intents] failover \u2192 %s", next.name);
            return next;
        }
        LogTree log = Logs.tree;
        log.tag("Aegis.Routing");
        log.info("[intents] failover: candidate pool exhausted for intent=%s", ((RoutingIntent) this.routingIntentState.getValue()).key);
        return next;
    }

    /**
     * Carrier-kind and suppressed servers never qualify. Other checks depend on the active intent.
     */
    public final synchronized boolean isEligible(ServerConfig server) {
        Intrinsics.checkNotNullParameter(server, "server");
        if (server.isCarrierKind()) {
            return false;
        }
        if (server.suppressed) {
            return false;
        }
        RoutingIntent intent = (RoutingIntent) this.routingIntentState.getValue();
        if (!Intrinsics.areEqual(intent.key, "general")) {
            String requiredCap = intent.requiredCapability;
            // suppressed is already known to be false here, so only the capability decides. A null
            // or empty requirement returns true; otherwise the server's effective capabilities
            // must contain it.
            if (!server.suppressed) {
                if (requiredCap != null && requiredCap.length() != 0) {
                    return server.effectiveCapabilities().contains(requiredCap);
                }
                return true;
            }
            return false;
        }
        // For the general intent, once any enabled server offers "ai-clean", only such servers qualify.
        Iterable servers = (Iterable) this.serverManager.servers.getValue();
        // With an empty server list, the server qualifies.
        if (servers instanceof Collection && ((Collection) servers).isEmpty()) {
            return true;
        }
        // Example: if any unsuppressed listed server offers "ai-clean", a server B without it
        // returns false. If none offers it, every server that passed the earlier checks qualifies.
        for (Object it : servers) {
            ServerConfig candidate = (ServerConfig) it;
            if (!candidate.suppressed && candidate.effectiveCapabilities().contains("ai-clean")) {
                return server.effectiveCapabilities().contains("ai-clean");
            }
        }
        return true;
    }

    /**
     * Carrier-kind servers are never locked.
     */
    public final synchronized void lockSession(ServerConfig server) {
        Intrinsics.checkNotNullParameter(server, "server");
        if (server.isCarrierKind()) {
            LogTree log = Logs.tree;
            log.tag("Aegis.Routing");
            log.verbose("[intents] session-pick not locked \u2014 residential exit is not a fleet node");
            return;
        }
        ServerConfig current = (ServerConfig) this.activeServer.getValue();
        String fromId = current != null ? current.id : null;
        // The log fires only when the id changes. setActiveServer still runs for the same id,
        // which refreshes the stored copy but keeps the lock time.
        if (!Intrinsics.areEqual(fromId, server.id)) {
            LogTree log = Logs.tree;
            log.tag("Aegis.Routing");
            log.debug("[intents] session-pick locked \u2192 %s (intent=%s)", server.name, ((RoutingIntent) this.routingIntentState.getValue()).key);
        }
        setActiveServer(server);
    }

    /**
     * Returns true only when all of these hold: a server is active, a lock time is set, at least
     * 1,800,000 ms have passed since locking, and the failed set is not empty.
     */
    public final synchronized boolean clearStaleFailures() {
        if (this.activeServer.getValue() == null) {
            return false;
        }
        long locked = this.lockedSinceMillis;
        if (locked < 0) {
            return false;
        }
        long nowMillis = ((Number) this.clock.get()).longValue();
        // Example: locked at 0, a call at 1,799,999 returns false, while a call at 1,800,000
        // clears the set.
        if (nowMillis - locked < 1800000) {
            return false;
        }
        if (((Set) this.failedServerIds.getValue()).isEmpty()) {
            return false;
        }
        LogTree log = Logs.tree;
        log.tag("Aegis.Routing");
        ServerConfig active = (ServerConfig) this.activeServer.getValue();
        log.debug("[intents] failed-ids aged out after %d ms healthy stretch on %s", (Long) 1800000L, active != null ? active.name : null);
        MutableStateFlow failed = this.failedServerIds;
        Set emptySet = EmptySet.INSTANCE;
        failed.getClass();
        // lockedSinceMillis is not reset here. A failure recorded later under the same lock is
        // therefore cleared at the next call.
        failed.setValue(emptySet);
        return true;
    }

    /**
     * Logs only when there is something to clear. It then drops the lock and the failed ids and
     * relaunches the constructor's init job.
     */
    public final synchronized void resetSession() {
        if (((ServerConfig) this.activeServer.getValue()) != null || !((Collection) this.failedServerIds.getValue()).isEmpty()) {
            LogTree log = Logs.tree;
            log.tag("Aegis.Routing");
            log.debug("[intents] session lock cleared");
        }
        setActiveServer(null);
        MutableStateFlow failed = this.failedServerIds;
        Set emptySet = EmptySet.INSTANCE;
        failed.getClass();
        failed.setValue(emptySet);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RoutingInitJob(this, null));
    }

    /**
     * Read-only counterpart of resolveSessionServer that never calls setActiveServer, although it
     * can still reset an override whose pin is not selectable.
     */
    public final synchronized ServerConfig peekServer() {
        List servers = (List) this.serverManager.servers.getValue();
        if (servers.isEmpty()) {
            return null;
        }
        boolean manualOverride = ((Boolean) this.serverManager.manualOverride.getValue()).booleanValue();
        if (manualOverride) {
            // Same pin handling as resolveSessionServer, without changing the session lock.
            ServerConfig key = (ServerConfig) this.serverManager.overrideServer.getValue();
            if (key != null) {
                ServerConfig pinned = key.isSelectable() ? key : null;
                if (pinned != null) {
                    return pinned;
                }
            }
            this.serverManager.resetOverride();
        }

        ServerConfig active = (ServerConfig) this.activeServer.getValue();
        if (active != null) {
            ServerConfig server = null;
            Iterator it = servers.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                if (Intrinsics.areEqual(((ServerConfig) next).id, active.id)) {
                    server = (ServerConfig) next;
                    break;
                }
            }
            ServerConfig match = server;
            // If the active id has left the list, the stored active copy is used instead. Unlike
            // resolveSessionServer, isEligible is not checked.
            ServerConfig effective = match != null ? match : active;
            if (!effective.suppressed && !effective.locked) {
                return effective;
            }
        }
        // The selectServer result is returned without locking it.
        return selectServer();
    }
}
