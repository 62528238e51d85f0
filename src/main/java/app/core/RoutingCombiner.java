/*
 * Turns the four latest flow values into one ranked server list. invoke copies the inputs into a
 * new instance and runs it at once, because the body never suspends. invokeSuspend builds a load
 * map keyed by server id and reads the path-quality switch on every run. It then passes both probe
 * maps, the loads, the region and the optional path quality to ServerSelector.
 */
package app.core;

import a.SelectionRandom;
import a.ServerMetrics;
import a.ServerSelector;

import android.content.SharedPreferences;

import com.jalsavik.aegissole.core.intent.RoutingController;
import com.jalsavik.aegissole.core.intent.RoutingIntent;
import com.jalsavik.aegissole.core.server.ServerConfig;

import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * RoutingController's outer combine step: from the latest probe triple, server list, routing
 * intent and preferred region it ranks the servers for that intent, with the same inputs
 * selectServer scores by (path quality only while "aegis_path_quality_stats" is on).
 */
public final class RoutingCombiner extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
    public final RoutingController controller;
    public Object probe;
    public Object servers;
    public Object intent;
    public Object region;

    public RoutingCombiner(RoutingController controller, Continuation continuation) {
        super(5, continuation);
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object probe, Object servers, Object intent, Object region, Object continuation) {
        // A new instance for each emission keeps that run's inputs on their own fields, so one
        // emission's values never overwrite another's.
        RoutingCombiner step = new RoutingCombiner(this.controller, (Continuation) continuation);
        step.probe = probe;
        step.servers = servers;
        step.intent = intent;
        step.region = region;
        return step.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Triple probe = (Triple) this.probe;
        List servers = (List) this.servers;
        // Presizes the map for the server count, or 10 when the size is unknown, with a floor of
        // 16: with 4 servers the map starts at 16.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(servers, 10));
        Map weights = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (Object item : servers) {
            ServerConfig server = (ServerConfig) item;
            // A later server with the same id replaces the earlier one's load; LinkedHashMap keeps
            // the order in which ids first appear.
            weights.put(server.id, server.load);
        }
        SharedPreferences prefs = this.controller.pathQualityFlags.prefs;
        // Read on every run, so toggling the switch changes the next ranking without restarting
        // the flow; with no preferences or the switch off, an empty map is passed and the probe's
        // third element is ignored.
        Map pathQuality = !(prefs != null ? prefs.getBoolean("aegis_path_quality_stats", false) : false)
                ? MapsKt.emptyMap()
                : (Map) probe.getThird();
        // The probe triple's first and second elements become the first two maps; these casts
        // throw if the upstream flows emit other types.
        ServerMetrics scores = new ServerMetrics((Map) probe.getFirst(), (Map) probe.getSecond(), weights, (String) this.region, pathQuality);
        // Takes a new SelectionRandom on every run rather than sharing one across rankings.
        return ServerSelector.filterAndSortServers(servers, (RoutingIntent) this.intent, scores, new SelectionRandom());
    }
}
