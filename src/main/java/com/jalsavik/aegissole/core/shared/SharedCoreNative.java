/*
 * Bridges server scoring and ranking to native code by exchanging JSON strings. scoreServer and
 * rankServers each turn their arguments into a request object, encode it with the shared json
 * instance, pass the string to a native method, and decode the returned string into a response.
 * Both return null when the lazily computed load flag is false, when any step inside the try
 * throws, or when the response carries an error.
 */
package com.jalsavik.aegissole.core.shared;

import kotlin.collections.CollectionsKt;
import kotlin.LazyKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;
import kotlin.Result.Failure;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import app.core.MappingFunction2;
import a.SelectionRandom;
import kotlin.ResultKt;
import a.ServerMetrics;
import app.core.StartupValueProvider;

import com.jalsavik.aegissole.core.intent.RoutingIntent;
import com.jalsavik.aegissole.core.server.ServerConfig;

import java.util.ArrayList;
import java.util.List;

public final class SharedCoreNative {

    /**
     * Single shared instance; it keeps no per-call state.
     */
    public static final SharedCoreNative INSTANCE = new SharedCoreNative();

    /**
     * Assigned once in the static block and used both to encode requests and to decode responses.
     */
    public static final Json json;

    /**
     * Computed on the first getValue() call and cached afterwards; false makes both methods return
     * null before any native call.
     */
    public static final Lazy nativeLoaded$delegate = LazyKt.lazy(new StartupValueProvider(2));

    /**
     * Receives SelectionRequest JSON and returns text that is decoded as RankedResponse.
     */
    private final native String rankedJson(String str);

    /**
     * Receives ScoreRequest JSON and returns text that is decoded as ScoreResponse.
     */
    private final native String scoreJson(String str);

    public final Double scoreServer(ServerConfig server, ServerMetrics inputs, SelectionRandom context) {
        Intrinsics.checkNotNullParameter(server, "server");
        boolean zBooleanValue = ((Boolean) nativeLoaded$delegate.getValue()).booleanValue();
        Double d = null;
        if (!zBooleanValue) {
            return null;
        }
        // Built before the try, so inputs must be non-null here; the weights are always a new
        // no-argument NativeWeights.
        ScoreRequest scoreRequest = new ScoreRequest(new NativeNode(server.id, server.countryCode, server.capabilities, server.load, server.locked, server.suppressed), new NativeInputs(inputs.measuredLatencies, inputs.jitters, inputs.loadHints, inputs.clientCountryCode, inputs.failureRates, inputs.ttfbs), new NativeWeights());
        Object obj;
        try {
            Json ioDispatcher2 = json;
            ioDispatcher2.getClass();
            // Encoding, the native call and decoding share one try, so a failure at any of these
            // stages reaches the catch.
            obj = (ScoreResponse) ioDispatcher2.decodeFromString(ScoreResponse.Companion.serializer(), scoreJson(ioDispatcher2.encodeToString(ScoreRequest.Companion.serializer(), scoreRequest)));
        } catch (Throwable th) {
            // The Throwable is wrapped as a Result failure marker instead of being rethrown.
            obj = ResultKt.createFailure(th);
        }
        // A failed call yields no score
        ScoreResponse scoreResponse = (ScoreResponse) (obj instanceof Failure ? null : obj);
        if (scoreResponse == null) {
            return null;
        }
        // An error wins over any score: a reply with score 0.8 and error "x" gives null.
        return scoreResponse.error == null ? scoreResponse.score : d;
    }

    public final List rankServers(List servers, RoutingIntent intent, ServerMetrics inputs, SelectionRandom context) {
        Intrinsics.checkNotNullParameter(servers, "servers");
        Intrinsics.checkNotNullParameter(intent, "intent");
        boolean zBooleanValue = ((Boolean) nativeLoaded$delegate.getValue()).booleanValue();
        List list = null;
        if (!zBooleanValue) {
            return null;
        }
        // Because servers is a collection, the capacity is its size; 10 would apply only to a
        // non-collection iterable.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(servers, 10));
        // NativeNode entries keep the order of the input list.
        for (ServerConfig serverConfig : (List<ServerConfig>) servers) {
            arrayList.add(new NativeNode(serverConfig.id, serverConfig.countryCode, serverConfig.capabilities, serverConfig.load, serverConfig.locked, serverConfig.suppressed));
        }
        // The intent supplies only its required capability, ranking policy and fixed region to the
        // request.
        SelectionRequest selectionRequest = new SelectionRequest(arrayList, new NativeIntent(intent.requiredCapability, intent.rankingPolicy, intent.fixedRegion), new NativeInputs(inputs.measuredLatencies, inputs.jitters, inputs.loadHints, inputs.clientCountryCode, inputs.failureRates, inputs.ttfbs), new NativeWeights());
        Object obj;
        try {
            Json ioDispatcher2 = json;
            ioDispatcher2.getClass();
            obj = (RankedResponse) ioDispatcher2.decodeFromString(RankedResponse.Companion.serializer(), rankedJson(ioDispatcher2.encodeToString(SelectionRequest.Companion.serializer(), selectionRequest)));
        } catch (Throwable th) {
            obj = ResultKt.createFailure(th);
        }
        // A failed call yields no ranking
        RankedResponse rankedResponse = (RankedResponse) (obj instanceof Failure ? null : obj);
        if (rankedResponse == null) {
            return null;
        }
        // When there is no error, the ids list is returned exactly as the native side produced it.
        return rankedResponse.error == null ? rankedResponse.ids : list;
    }

    static {
        // The shared json is built at class load by starting from Json.Default and applying this
        // builder action.
        MappingFunction2 mappingFunction2 = new MappingFunction2(8);
        json = JsonKt.Json(Json.Default, mappingFunction2);
    }
}
